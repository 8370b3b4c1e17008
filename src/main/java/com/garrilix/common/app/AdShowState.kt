package com.garrilix.common.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Bundle
import unnamed.UserManager

/** App-wide state: the running application and the activity in front. */
open class AdShowState : Application() {

    companion object {
        /** The statistics category of the quiz's game tasks. */
        const val GAME_TASK = "game_task"

        /** The statistics category of the new user's red packet. */
        const val NEW_USER_RED = "new_user_red"

        /**
         * Set in onCreate; reading it before the application is created throws.
         */
        @JvmStatic
        lateinit var instance: AdShowState

        @JvmStatic
        val appContext: Context
            get() = instance

        /** The application, as a plain field. */
        lateinit var context: Context

        @JvmStatic
        val application: Application
            get() = instance

        @JvmStatic
        val mApp: Application
            get() = instance

        /**
         * Read before the first activity is created, it throws.
         */
        @JvmStatic
        lateinit var currentActivity: Activity

        /**
         * The next three forward to the instance's setters.
         */
        fun setAdShowing(showing: Boolean) = instance.setAdShowing(showing)

        fun setAdPlaying(playing: Boolean) = instance.setRewardVideoShowing(playing)

        fun setAdState(state: Int) = instance.setLoadState(state)

        fun getUserId() = instance.userId

        /**
         * Returns the instance's adFree flag.
         */
        fun isShowing() = instance.adFree

        /** The app's ad state (AdShowState.state.isShown()). */
        @JvmStatic
        val state: AdShowState
            get() = instance

        /** The app shows its own screen (a bind, a check): ads on resume wait. */
        fun setShowing(showing: Boolean) {
            // This flag is shared with setCaptchaEnabled and setSkipSplashAd, so the last call
            // wins and clearing one clears all three.
            instance.isShowing = showing
        }

        fun isDebug() = instance.isDebug()

        /** The captcha shows (setCaptchaEnabled): ads on resume are skipped. */
        fun setSkipAd(skip: Boolean) = instance.setCaptchaEnabled(skip)

        fun setShowState(state: Int) {
            // The same field that setLoadState and setAdScene write.
            instance.showType = state
        }

        /** Banners may show (a popup that has its own turns them off while it shows). */
        fun setShowAdEnabled(enabled: Boolean) {
            // isBlocked and both isAdDisabled read this same flag.
            instance.showAdEnabled = enabled
        }

        fun isAdDisabled() = !instance.showAdEnabled

        /** The nine-grid lotteries' analytics category. */
        const val NINE_LOTTERY = "nine_lottery"

        /** A dialog's margin on each side, in dp (ScreenUtils.getDialogWidth). */
        const val DIALOG = 30

        /** The home float task dialog's ad scene. */
        @JvmField
        val TASK_POP = AdScene("task_pop")
    }

    /**
     * Written by setShowing, setCaptchaEnabled and setSkipSplashAd alike; the last write wins.
     */
    var isShowing = false

    /** Ads are turned off now. */
    val isBlocked: Boolean
        get() = !showAdEnabled

    /**
     * Private; read only through isBlocked and isAdDisabled, set through the companion's
     * setShowAdEnabled.
     */
    private var showAdEnabled = true

    /** Ad-free: reward videos are paid at once, with no ad shown. */
    @JvmField
    var adFree = false

    @JvmField
    var isAdShowing = false

    @JvmField
    var isPlayingVideo = false

    /** The load state of the ad being shown (0: showing a reward video). */
    var showType = 0

    val userId: String
        get() = UserManager.getInstance().getUserId()

    /**
     * The same value as adFree.
     */
    val isAdAvailable: Boolean
        get() = adFree

    fun userId() = userId

    fun isAdFree() = adFree

    /** Ad-free: no banner is shown. */
    fun isShown() = adFree

    fun setAdShowing(showing: Boolean) {
        isAdShowing = showing
    }

    /** Ads are turned off now (AdShowState.isAdDisabled()). */
    fun isAdDisabled() = !showAdEnabled

    /**
     * Read only through isFirstShow, which clears it on the first call.
     */
    private var firstShow = true

    /** True once in the app's run: the first popup to ask holds its close button back. */
    fun isFirstShow() = firstShow.also { firstShow = false }

    fun setRewardVideoShowing(showing: Boolean) {
        isPlayingVideo = showing
    }

    /** The captcha shows: like setShowing, ads on resume wait. */
    fun setCaptchaEnabled(enabled: Boolean) {
        isShowing = enabled
    }

    /**
     * True for a debuggable build, from the manifest's debuggable flag.
     */
    fun isDebug() = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    fun setLoadState(state: Int) {
        showType = state
    }

    /** The home sets the load state before its videos (setLoadState). */
    fun setAdScene(scene: Int) = setLoadState(scene)

    /** The home leaves the app for a bind: no splash ad on return (setSkipSplashAd). */
    fun setJumpOutApp(out: Boolean) = setSkipSplashAd(out)

    /** The home's coach marks are not done yet. */
    fun isInGuide() = com.garrilix.walk.guide.GuideMainUtils.shouldShowMainGuide()

    /** The app leaves for a bind or a check of its own: no splash ad on return (setShowing). */
    fun setSkipSplashAd(skip: Boolean) {
        isShowing = skip
    }

    override fun onCreate() {
        super.onCreate()
        // Set before the callbacks are registered, so the companion's accessors work from the
        // first activity on.
        instance = this
        context = this
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Also set on resume, so going back to an earlier activity makes it current again.
                currentActivity = activity
            }

            override fun onActivityResumed(activity: Activity) {
                currentActivity = activity
            }

            // Nothing resets it on stop or destroy; it stays the last activity created or resumed.
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}
