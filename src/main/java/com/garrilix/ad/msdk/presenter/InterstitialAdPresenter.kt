package com.garrilix.ad.msdk.presenter

import android.app.Activity
import unnamed.InterAdListener

/**
 * The home's interstitial at a position: InterFullSinglePresenter's full-screen video, whose listener (set after
 * showAd) hears it show, close or fail.
 */
class InterstitialAdPresenter private constructor() {
    /**
     * This is read when the ad shows or ends, so a listener set after showAd, but before then,
     * still hears it.
     */
    private var listener: InterAdListener? = null

    companion object {
        @JvmStatic
        fun getInstance(activity: Activity) = InterstitialAdPresenter()
    }

    fun setAdListener(listener: InterAdListener?) {
        this.listener = listener
    }

    fun showAd(activity: Activity?, position: Int) {
        if (activity == null) return
        // The position is passed as the scene type. A close (flag true) calls onAdClose, and a
        // failed load calls onAdFail.
        InterFullSinglePresenter.getInstance(activity).play(activity, position, { listener?.onAdShow() }) { closed ->
            if (closed) listener?.onAdClose() else listener?.onAdFail()
        }
    }
}
