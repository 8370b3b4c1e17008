package com.garrilix.common.utils

import android.content.Context
import com.garrilix.common.app.AdShowState

/** The screen's size in px, and the dialogs' width. */
object ScreenUtils {

    @JvmStatic
    fun getScreenWidth(context: Context?) = (context ?: AdShowState.appContext).resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context) = context.resources.displayMetrics.heightPixels

    @JvmStatic
    fun dp2px(context: Context?, dp: Float) = (dp * (context ?: AdShowState.appContext).resources.displayMetrics.density + 0.5f).toInt()

    /** The screen's width less a margin (dp) on each side. */
    @JvmStatic
    fun getDialogWidth(marginDp: Int): Int {
        val metrics = AdShowState.appContext.resources.displayMetrics
        // The margins are truncated, not rounded: 15 dp at density 2.75 takes off 82 px, not 82.5.
        return metrics.widthPixels - (2 * marginDp * metrics.density).toInt()
    }
}
