package com.garrilix.ad.msdk.presenter

import android.app.Activity
import com.garrilix.common.utils.SingletonHolder
import unnamed.AdRewardListener

/** Plays a reward video for an ad position (through the reward presenter, whose ad it preloads) and tells the listener when it pays. */
class BestInterFullRewardAdPresenter private constructor(activity: Activity) {

    /** Java reaches it as BestInterFullRewardAdPresenter.INSTANCE.getInstance(activity). */
    companion object INSTANCE : SingletonHolder<BestInterFullRewardAdPresenter, Activity>(::BestInterFullRewardAdPresenter)

    init {
        RewardSingleNewPresenter.getInstance(activity)
    }

    fun showAd(activity: Activity, position: Int, listener: AdRewardListener) =
        RewardSingleNewPresenter.getInstance(activity).showRewardVideo(activity, position,
            object : RewardSingleNewPresenter.RewardCallback {
                override fun success() = listener.onReward()
            })
}
