package com.garrilix.common.utils

import android.content.Intent
import com.garrilix.common.app.AdShowState
import com.garrilix.wycd.ui.activity.ToolMainActivity
import com.weldeza.home.health.activity.ToolGuideActivity
import unnamed.LogUtil

/** Opens the activity a route path names, from the activity in front. */
object RouterUtil {
    private val routes = mapOf(
        "/library_mvvm/ToolGuideActivity" to ToolGuideActivity::class.java,
        "/library_mvvm/ToolMainActivity" to ToolMainActivity::class.java,
    )

    @JvmStatic
    fun navigate(path: String) {
        val target = routes[path]
        if (target == null) {
            LogUtil.e("RouterUtil", "no route $path")
            return
        }
        AdShowState.currentActivity.startActivity(Intent(AdShowState.currentActivity, target))
    }
}
