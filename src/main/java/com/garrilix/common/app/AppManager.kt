package com.garrilix.common.app

import android.app.Activity

/** The app's activities: the one in front, and leaving the app. */
object AppManager {
    @JvmStatic
    fun getInstance() = this

    fun currentActivity(): Activity = AdShowState.currentActivity

    /**
     * Finishes this activity and those below it that share its affinity; a null activity does
     * nothing.
     */
    fun exitApp(activity: Activity?) {
        activity?.finishAffinity()
    }
}
