/*
 * Fetches a native express ad through the ad SDK for the code id of the configured kind, renders
 * it and puts the rendered view into a caller's container. setSlot, or any of its three aliases,
 * has to run before showIn, because showIn reads kind for the code id and scene for the log lines
 * and the show and click statistics. Load errors and render failures are only logged; a successful
 * render replaces whatever the container held.
 */
package com.garrilix.ad.msdk.presenter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import unnamed.LogUtil
import unnamed.StatisticsManager
import unnamed.TTAdManagerHolder

/** Loads a banner (express) ad of a kind for a scene and shows it in a container. */
class AdLoader(private val activity: Activity) {
    /**
     * Defaults to 1, the only kind CODE_IDS has a code id for.
     */
    private var kind = 1
    private var scene = ""

    /** kind 1: the bottom banner; scene: where it shows, for the reports. */
    fun setSlot(kind: Int, scene: String?) {
        this.kind = kind
        this.scene = scene.orEmpty()
    }

    fun setAdInfo(kind: Int, scene: String?) = setSlot(kind, scene)

    fun config(kind: Int, scene: String?) = setSlot(kind, scene)

    fun setAdPosition(kind: Int, scene: String?) = setSlot(kind, scene)

    fun showIn(container: ViewGroup?, activity: Activity) {
        container ?: return
        // A kind without a code id, or a null container, ends the call before any request is made.
        val slot = AdSlot.Builder().setCodeId(CODE_IDS[kind] ?: return).build()
        TTAdManagerHolder.get().createAdNative(activity).loadNativeExpressAd(slot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String?) {
                LogUtil.e("AdLoader", "$scene: $code $message")
            }

            override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>) {
                // An empty result list loads nothing.
                val ad = ads.firstOrNull() ?: return
                ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                    override fun onAdClicked(view: View?, type: Int) {
                        StatisticsManager.onEvent(scene, "banner_click")
                    }

                    override fun onAdShow(view: View?, type: Int) {
                        StatisticsManager.onEvent(scene, "banner_show")
                    }

                    override fun onRenderFail(view: View?, msg: String?, code: Int) {
                        LogUtil.e("AdLoader", "$scene: $msg")
                    }

                    override fun onRenderSuccess(view: View, width: Float, height: Float) {
                        // This activity is showIn's parameter, which shadows the field; a render
                        // that finishes after that page started closing leaves the container
                        // untouched.
                        if (activity.isFinishing) return
                        // Clearing first keeps a repeated showIn from stacking banners.
                        container.removeAllViews()
                        container.addView(view)
                    }
                })
                ad.render()
            }
        })
    }

    fun loadAd(container: ViewGroup?, activity: Activity) = showIn(container, activity)

    fun show(container: ViewGroup?, activity: Activity) = showIn(container, activity)

    fun showAd(container: ViewGroup?, activity: Activity) = showIn(container, activity)

    companion object {
        /** The express code slot of each kind. */
        private val CODE_IDS = mapOf(1 to "9020001")
    }
}
