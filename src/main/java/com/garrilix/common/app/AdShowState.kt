package com.garrilix.common.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

/** App-wide state: the running application and the activity in front. */
open class AdShowState : Application() {

    companion object {
        @JvmStatic
        lateinit var instance: AdShowState

        @JvmStatic
        val appContext: Context
            get() = instance

        @JvmStatic
        val application: Application
            get() = instance

        @JvmStatic
        lateinit var currentActivity: Activity
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                currentActivity = activity
            }

            override fun onActivityResumed(activity: Activity) {
                currentActivity = activity
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}
