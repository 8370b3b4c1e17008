package com.garrilix.ad.msdk.presenter

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.garrilix.common.event.AdCallbackEvent
import org.greenrobot.eventbus.EventBus
import unnamed.LogUtil
import unnamed.StatisticsManager
import unnamed.TTAdManagerHolder

/**
 * The interstitial (a full-screen video) of a scene: loaded and shown at once; when it closes, or fails to
 * load, an AdCallbackEvent of the scene's type tells the page to go on.
 */
class InterFullSinglePresenter private constructor(private val activity: Activity) {

    companion object {
        /**
         * One code id serves every scene; the type only labels the log, the report and the event.
         */
        private const val CODE_ID = "9030001"

        /**
         * Every call makes a new presenter, so nothing is held between shows.
         */
        @JvmStatic
        fun getInstance(activity: Activity) = InterFullSinglePresenter(activity)
    }

    /**
     * The event is posted on close and on a failed load alike, because onEnd's flag is ignored
     * here. Nothing runs on show.
     */
    fun show(type: Int, activity: Activity) = play(activity, type, {}) { done(type) }

    /** Loads the scene's full-screen video and shows it at once; onShow when it shows, onEnd(true) when it closes, onEnd(false) when none loads. */
    internal fun play(activity: Activity, type: Int, onShow: () -> Unit, onEnd: (Boolean) -> Unit) {
        val slot = AdSlot.Builder().setCodeId(CODE_ID).build()
        TTAdManagerHolder.get().createAdNative(activity).loadFullScreenVideoAd(slot, object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, message: String?) {
                LogUtil.e("InterFullSinglePresenter", "$type: $code $message")
                // A failed load still ends the scene, so the page waiting on the event is not left
                // stuck.
                onEnd(false)
            }

            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
                ad.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                    override fun onAdShow() {
                        // The report's first value is the type as text; type 7 gives "7".
                        StatisticsManager.onEvent("$type", "count_inter_show")
                        onShow()
                    }

                    override fun onAdVideoBarClick() {}

                    // Finishing or skipping the video ends nothing; only the close calls onEnd.
                    override fun onAdClose() = onEnd(true)

                    override fun onVideoComplete() {}

                    override fun onSkippedVideo() {}
                })
                // The video is shown as soon as it loads, without waiting for
                // onFullScreenVideoCached.
                ad.showFullScreenVideoAd(activity)
            }

            override fun onFullScreenVideoCached() {}
        })
    }

    /**
     * The type fills both of the first two values, and the last two are empty strings.
     */
    private fun done(type: Int) = EventBus.getDefault().post(AdCallbackEvent(type, type, "", ""))
}
