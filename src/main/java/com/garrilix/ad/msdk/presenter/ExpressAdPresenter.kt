package com.garrilix.ad.msdk.presenter

import android.app.Activity
import android.view.ViewGroup

/** An express (banner) ad for a popup or page: its scene, shown in a container. */
class ExpressAdPresenter private constructor(private val activity: Activity) {
    private var scene = ""

    companion object {
        @JvmStatic
        fun create(activity: Activity) = ExpressAdPresenter(activity)

        @JvmStatic
        fun getInstance(activity: Activity) = create(activity)
    }

    /** isDialog: shown in a popup; moduleType: the scene; did: the reward it goes with. */
    fun setup(isDialog: Boolean, moduleType: String, did: String) {
        scene = moduleType
    }

    fun show(activity: Activity, container: ViewGroup?) = AdLoader(this.activity).apply { setSlot(1, scene) }.showIn(container, activity)

    fun loadAd(isDialog: Boolean, moduleType: String, did: String) = setup(isDialog, moduleType, did)

    fun showAd(activity: Activity, container: ViewGroup?) = show(activity, container)
}
