package com.garrilix.common.utils

import android.os.SystemClock

/** Guards against repeated taps: a click within a second of the last one may not go on. */
object ClickUtil {
    private const val INTERVAL = 1000L
    private val lastClickTimes = HashMap<String, Long>()

    /** True when the click may go on; the click is then recorded. */
    @JvmStatic
    fun isClickAllowed(): Boolean = isClickAllowed("", INTERVAL)

    /** As isClickAllowed(), for the clicks of one tag within their own interval (ms). */
    @JvmStatic
    fun isClickAllowed(tag: String, interval: Long): Boolean {
        // elapsedRealtime keeps counting through sleep and ignores changes to the wall clock.
        val now = SystemClock.elapsedRealtime()
        val last = lastClickTimes[tag]
        // A refused click is not recorded, so with interval 1000, taps at 0, 600 and 1100 ms are
        // allowed, refused and allowed.
        if (last != null && now - last < interval) return false
        lastClickTimes[tag] = now
        return true
    }

    /**
     * This shares the "" tag with isClickAllowed() and isValidClick(), so passing any one of them
     * blocks the others for a second.
     */
    @JvmStatic
    fun isNotFastClick() = isClickAllowed()

    // The pages' own guards: each keeps its own time, so one passed does not stop the next (a tap that then plays an ad).

    @JvmStatic
    fun canClick() = isClickAllowed("canClick", INTERVAL)

    @JvmStatic
    fun canClickNow() = isClickAllowed("canClickNow", INTERVAL)

    @JvmStatic
    fun isAllowClick() = isClickAllowed("isAllowClick", INTERVAL)

    /** True when no ad was asked for within the interval. */
    @JvmStatic
    fun isSafeToShowAd() = isClickAllowed("ad", INTERVAL)

    /** The next click is never a fast click. */
    @JvmStatic
    fun reset() {
        // This clears every tag, including the pages' own guards and ClickCheckUtil's.
        lastClickTimes.clear()
    }

    @JvmStatic
    fun resetClickTime() = reset()

    /** The same guard as isClickAllowed(). */
    @JvmStatic
    fun isValidClick() = isClickAllowed()

    /** A page starts with no click recorded. */
    @JvmStatic
    fun init() = reset()
}
