/*
 * Holds charge-reward counters and amounts, plus the user's gold and cash balances kept as
 * strings.
 */
package com.garrilix.walk.gold.model

class ChargeRewardBean {
    var has_reward_gold = ""
    var can_reward_gold = 0
    var remain_reward_gold = -1
    var every_reward_gold = 0
    var every_reward_time = 0
    var action_type = 0
    var is_reward_all = 0

    var reward_gold = 0
    var user_gold = ""// 用户金币数量
    var user_money = ""// 用户现金数量
}
