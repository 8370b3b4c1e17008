package com.garrilix.common.bean

/** A gold result: the gold paid, or the backend's message when none was. */
class GoldBean {
    var gold = 0
    /**
     * Empty, not null, until something sets it.
     */
    var msg = ""
    /** The home's extras: the packet id, the balances after it, and which home reward it was. */
    var did = ""
    var user_gold = 0
    var user_money = 0.0
    var money = 0.0
    var qpgg = ""
    /** Set by the home presenter: 0 user info, 1 task finish, 2 ecpm/did, 3 shou qi. */
    var type = -1
    var isReward = false
    var is_reward_all = 0
    var can_reward_gold = 0
    var isLmkHongBao = false
    var isHomeStep = false
    var isRandomGold = false
    var isShouQi = false
}
