package com.garrilix.ad.msdk.presenter

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import unnamed.InterAdListener
import unnamed.LogUtil
import unnamed.StatisticsManager
import unnamed.TTAdManagerHolder

/** The home's interstitial (a full-screen video) at a position; its listener (set after showAd) hears it show, close or fail. */
class InterstitialAdPresenter private constructor() {
    private var listener: InterAdListener? = null

    companion object {
        private const val CODE_ID = "9030001"

        @JvmStatic
        fun getInstance(activity: Activity) = InterstitialAdPresenter()
    }

    fun setAdListener(listener: InterAdListener?) {
        this.listener = listener
    }

    fun showAd(activity: Activity?, position: Int) {
        if (activity == null) return
        val slot = AdSlot.Builder().setCodeId(CODE_ID).build()
        TTAdManagerHolder.get().createAdNative(activity).loadFullScreenVideoAd(slot, object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, message: String?) {
                LogUtil.e("InterstitialAdPresenter", "$position: $code $message")
                listener?.onAdFail()
            }

            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
                ad.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                    override fun onAdShow() {
                        StatisticsManager.onEvent("$position", "count_inter_show")
                        listener?.onAdShow()
                    }

                    override fun onAdVideoBarClick() {}

                    override fun onAdClose() {
                        listener?.onAdClose()
                    }

                    override fun onVideoComplete() {}

                    override fun onSkippedVideo() {}
                })
                ad.showFullScreenVideoAd(activity)
            }

            override fun onFullScreenVideoCached() {}
        })
    }
}
