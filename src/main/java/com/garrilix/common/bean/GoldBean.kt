package com.garrilix.common.bean

/** A gold result: the gold paid, or the backend's message when none was. */
class GoldBean {
    var gold = 0
    var msg = ""

    // the new home's rewards: the source the presenter tags (0 step packet, 1 task, 2 eCPM/did, 3 luck), the packet's
    // id (did) for its doubling, the balances after it, and which reward it was
    var type = 0
    var did: String? = null
    var user_gold = 0L
    var user_money = 0.0
    var money: String? = null
    var qpgg = ""
    var isLmkHongBao = false
    var isHomeStep = false
    var isRandomGold = false
    var isShouQi = false

    /** The charging reward: gold was paid (isReward), all of it at once (is_reward_all 1), and what is still waiting. */
    var isReward = false
    var is_reward_all = 0
    var can_reward_gold = 0
}
