package com.garrilix.common.bean.walk

/** The new user's red packet the backend granted: its record id, its gold and the user's gold after it. */
class RedPacketBean {
    var did: String? = null
    /**
     * The amounts arrive as strings; parse them before any arithmetic.
     */
    var hongbao_gold: String? = null
    var user_gold: String? = null
}
