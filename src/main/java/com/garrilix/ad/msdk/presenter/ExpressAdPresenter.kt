package com.garrilix.ad.msdk.presenter

import android.app.Activity
import android.view.ViewGroup
import com.garrilix.common.app.AdShowState

/** An express (banner) ad for a popup or page: its scene, shown in a container. */
class ExpressAdPresenter private constructor(private val activity: Activity) {
    /**
     * Stays empty until setup, so a show before setup reports an empty scene.
     */
    private var scene = ""

    companion object {
        /**
         * A null activity falls back to AdShowState.currentActivity. Every call builds a new
         * presenter, so getInstance shares no state between callers.
         */
        @JvmStatic
        fun create(activity: Activity?) = ExpressAdPresenter(activity ?: AdShowState.currentActivity)

        @JvmStatic
        fun getInstance(activity: Activity) = create(activity)
    }

    /** isDialog: shown in a popup; moduleType: the scene; did: the reward it goes with. */
    fun setup(isDialog: Boolean, moduleType: String, did: String) {
        // Of the three values, only the scene is kept.
        scene = moduleType
    }

    /**
     * Each show builds a fresh AdLoader of kind 1. Its finishing check uses this presenter's
     * activity, not the one passed here.
     */
    fun show(activity: Activity, container: ViewGroup?) = AdLoader(this.activity).apply { setSlot(1, scene) }.showIn(container, activity)

    /**
     * loadAd and setParams with these arguments are the same as setup.
     */
    fun loadAd(isDialog: Boolean, moduleType: String, did: String) = setup(isDialog, moduleType, did)

    /**
     * The same as show.
     */
    fun showAd(activity: Activity, container: ViewGroup?) = show(activity, container)

    fun setParams(isDialog: Boolean, moduleType: String, did: String) = setup(isDialog, moduleType, did)

    /** Shows the ad in the container. */
    fun loadAd(activity: Activity?, container: ViewGroup?) = show(activity ?: this.activity, container)
}
