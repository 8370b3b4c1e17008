package com.garrilix.common.bean.walk

/** The new user's red packet the backend granted: its record id and its gold. */
class RedPacketBean {
    var did: String? = null
    var hongbao_gold: String? = null
}
