package com.garrilix.common.utils

import android.os.SystemClock

/** Guards against repeated taps: a click within a second of the last one may not go on. */
object ClickUtil {
    private const val INTERVAL = 1000L
    private var lastClickTime = 0L

    /** True when the click may go on (its callers' reading); the click is then recorded. */
    @JvmStatic
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime < INTERVAL) return false
        lastClickTime = now
        return true
    }

    @JvmStatic
    fun isClickAllowed() = isFastClick()

    @JvmStatic
    fun canClick() = isFastClick()

    /** The next click is never a fast click. */
    @JvmStatic
    fun reset() {
        lastClickTime = 0L
    }

    @JvmStatic
    fun resetClickTime() = reset()
}
