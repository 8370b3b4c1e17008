package com.garrilix.ad.msdk.presenter

import android.app.Activity
import com.garrilix.common.utils.SingletonHolder
import unnamed.AdRequest
import unnamed.AdRewardListener

/** Plays a reward video for an ad position (through the reward presenter, whose ad it preloads) and tells the listener when it pays. */
class BestInterFullRewardAdPresenter private constructor(activity: Activity) {

    /** Java reaches it as BestInterFullRewardAdPresenter.INSTANCE.getInstance(activity). */
    companion object INSTANCE : SingletonHolder<BestInterFullRewardAdPresenter, Activity>(::BestInterFullRewardAdPresenter)

    /**
     * This only fetches the reward presenter, so it exists before the first showAd.
     */
    init {
        RewardSingleNewPresenter.getInstance(activity)
    }

    /** Ready at any time: a video asked for before its load ends is loaded, then shown. */
    val isLoadSuccess: Boolean
        get() = true

    /**
     * The position is passed where the presenter takes its type. The listener hears only success;
     * a close or failure reaches it not at all.
     */
    fun showAd(activity: Activity, position: Int, listener: AdRewardListener) =
        RewardSingleNewPresenter.getInstance(activity).showRewardVideo(activity, position,
            object : RewardSingleNewPresenter.RewardCallback {
                override fun success() = listener.onReward()
            })

    /** The built request's video; the callback hears it pay. */
    fun show(activity: Activity, request: AdRequest, callback: AdRewardListener) = showAd(activity, request.adPosition, callback)
}
