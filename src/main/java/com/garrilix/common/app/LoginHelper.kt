package com.garrilix.common.app

import android.app.Activity

/** The way into the app: its start screen, where the user signs in. */
class LoginHelper private constructor() {

    companion object {
        private val helper = LoginHelper()

        @JvmStatic
        fun getInstance() = helper
    }

    fun goLogin(activity: Activity?) {
        // A null activity starts nothing and finishes nothing.
        activity ?: return
        // With no launch intent, nothing starts, yet the page still finishes.
        activity.packageManager.getLaunchIntentForPackage(activity.packageName)?.let { activity.startActivity(it) }
        activity.finish()
    }
}
