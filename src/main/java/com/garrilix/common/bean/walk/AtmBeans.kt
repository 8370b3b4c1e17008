package com.garrilix.common.bean.walk

/** The ATM withdraw: the user's gold, what it is worth and the amounts (enough: the gold covers it). */
class AtmInfoBean(val gold: Long = 0, val money: String? = null, val list: List<Amount>? = null) {
    /**
     * false unless the reply sets it.
     */
    class Amount(val money: Double = 0.0, val enough: Boolean = false)
}

/** A withdrawal paid: its day, channel and amount. */
class WithdrawRecordBean(val time: String? = null, val channel: String? = null, val money: String? = null)
