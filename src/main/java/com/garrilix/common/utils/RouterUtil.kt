/*
 * Maps route paths to activity classes and starts the matching activity from the front activity,
 * with optional extras; unknown paths are logged and ignored.
 */
package com.garrilix.common.utils

import android.content.Intent
import android.os.Bundle
import com.garrilix.common.app.AdShowState
import com.garrilix.walk.auth.activity.MessageAuthActivity
import com.garrilix.wycd.ui.activity.ToolMainActivity
import com.weldeza.home.health.activity.ToolGuideActivity
import unnamed.LogUtil

/** Opens the activity a route path names, from the activity in front. */
object RouterUtil {
    /**
     * Paths must match exactly; a path not listed here leads only to a log line.
     */
    private val routes = mapOf(
        "/library_mvvm/ToolGuideActivity" to ToolGuideActivity::class.java,
        "/library_mvvm/ToolMainActivity" to ToolMainActivity::class.java,
        "/b_walk_feed/MessageAuthActivity" to MessageAuthActivity::class.java,
        "/test/RedEnvelopesActivity" to com.garrilix.walk.plays.activity.RedEnvelopesActivity::class.java,
        "/b_walk_feed/AtmWithDrawActivity" to com.garrilix.walk.home.activity.AtmWithDrawActivity::class.java,
        "/b_walk_feed/NewWithDrawDataActivity" to com.garrilix.walk.home.activity.NewWithDrawDataActivity::class.java,
    )

    /**
     * Java callers get navigation(path), and through JvmOverloads they get navigate with or
     * without extras.
     */
    @JvmStatic
    fun navigation(path: String) = navigate(path)

    /** Opens the route's activity with the extras. */
    @JvmStatic
    @JvmOverloads
    fun navigate(path: String, extras: Bundle? = null) {
        val target = routes[path]
        if (target == null) {
            LogUtil.e("RouterUtil", "no route $path")
            return
        }
        // The intent is built on AdShowState.currentActivity, so a current activity must be set
        // before any route is followed.
        val intent = Intent(AdShowState.currentActivity, target)
        extras?.let { intent.putExtras(it) }
        AdShowState.currentActivity.startActivity(intent)
    }
}
