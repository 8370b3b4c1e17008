package com.garrilix.walk.gold.model

import com.garrilix.common.bean.GoldBean
import com.garrilix.common.network.NetworkApi
import com.garrilix.walk.home.presenter.NewHomeStepPresenter
import unnamed.HomeRepo
import unnamed.RequestCallback

/**
 * The home's charging reward: mode "1" charging, "2" not. Each reply goes to the repo as gold marked
 * [CHARGE_REWARD] (isReward when gold was paid), and is the presenter's charge data; failures as load errors.
 */
class NewHomeBatteryModel(private val repo: HomeRepo) {

    fun requestReward(mode: String, is_reward_all: String) =
        NetworkApi.with(this).homeBatteryReward(mode, is_reward_all, answer())

    fun requestChangeStatus(mode: String) = NetworkApi.with(this).homeBatteryStatus(mode, answer())

    /**
     * Each request gets its own callback, and both requests handle replies the same way.
     */
    private fun answer() = RequestCallback<ChargeRewardBean>({ reply ->
        if (reply != null) NewHomeStepPresenter.chargeRewardLiveData.value = reply
        if (reply != null) repo.onGoldReceived(GoldBean().apply {
            gold = reply.reward_gold
            // Only a positive reward_gold counts as paid. A zero reply still goes to the repo.
            isReward = reply.reward_gold > 0
            is_reward_all = reply.is_reward_all
            can_reward_gold = reply.can_reward_gold
            // Text that does not parse becomes 0, e.g. "12.5" gives money 12.5 and "abc" gives
            // 0.0.
            user_gold = reply.user_gold.toIntOrNull() ?: 0
            user_money = reply.user_money.toDoubleOrNull() ?: 0.0
        }, CHARGE_REWARD)
    }, { repo.onLoadError(it.errMsg) })

    companion object {
        /** The message the home tells a charging reply by. */
        const val CHARGE_REWARD = "100893235"
    }
}
