package com.garrilix.common.app

import android.app.Activity

/** App-wide steps of the pages. */
class AppCore private constructor() {

    companion object {
        private val core = AppCore()

        @JvmStatic
        fun instance() = core
    }

    /** A page is left: when nothing of the app lies beneath it, the app's start opens. */
    fun handleBack(activity: Activity?) {
        // Null never counts as the task root, so only the task's last page reopens the start
        // screen.
        if (activity?.isTaskRoot == true) LoginHelper.getInstance().goLogin(activity)
    }
}
