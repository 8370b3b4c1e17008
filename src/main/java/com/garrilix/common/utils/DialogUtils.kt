/*
 * Gives callers an XPopup builder for an activity; getPopupBuilder only calls createBuilder.
 */
package com.garrilix.common.utils

import android.app.Activity
import com.lxj.xpopup.XPopup

/** The popups' builder. */
object DialogUtils {

    @JvmStatic
    fun createBuilder(activity: Activity) = XPopup.Builder(activity)

    @JvmStatic
    fun getPopupBuilder(activity: Activity) = createBuilder(activity)
}
