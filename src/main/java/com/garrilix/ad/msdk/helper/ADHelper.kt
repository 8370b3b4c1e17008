package com.garrilix.ad.msdk.helper

import android.app.Activity
import com.garrilix.ad.msdk.presenter.RewardSingleNewPresenter
import com.garrilix.ad.msdk.presenter.RewardSinglePresenter
import com.garrilix.ad.msdk.presenter.RewardXrhlSinglePresenter
import com.garrilix.common.bean.RewardVideoParam

/** Plays the reward ads: onReward runs once the ad is watched (forceShow null: not forced); without an activity none plays. */
object ADHelper {

    /**
     * onReward runs only from the presenter's success callback; a closed or failed video calls
     * nothing here.
     */
    fun showAd(activity: Activity?, type: Int, forceShow: Boolean?, onReward: () -> Unit) {
        val act = activity ?: return
        RewardSingleNewPresenter.getInstance(act).withForceShow(forceShow == true)
            .showRewardVideo(act, type, object : RewardSingleNewPresenter.RewardCallback {
                override fun success() = onReward()
            })
    }

    /** A reward ad whose watch runs onReward; with no activity to play it, onClose runs. */
    fun showRewardAd(activity: Activity?, type: Int, onReward: () -> Unit, onClose: () -> Unit) =
        if (activity == null) onClose() else showAd(activity, type, null, onReward)

    /** The same, through the second ad slot's presenter. */
    fun showSecondaryAd(activity: Activity?, type: Int, forceShow: Boolean?, onReward: () -> Unit) {
        // With no activity this returns quietly; unlike showRewardAd, no close callback runs.
        val act = activity ?: return
        RewardXrhlSinglePresenter.getInstance(act).withForceShow(forceShow == true)
            .showRewardVideo(act, type, object : RewardXrhlSinglePresenter.RewardCallback {
                override fun success() = onReward()
            })
    }

    /** A reward video whose watch is posted as the event of its type, carrying its position. */
    fun showRewardVideo(activity: Activity?, param: RewardVideoParam) {
        // With no activity nothing plays and no event is posted.
        val act = activity ?: return
        RewardSinglePresenter.getInstance(act).apply {
            // Only the position goes in as task info; the other two fields are passed as null.
            setTaskInfo(param.position, null, null)
            // This presenter takes the type first and the activity second, the reverse of the
            // other presenters.
            showRewardVideo(param.type, act)
        }
    }
}
