package com.garrilix.common.utils

/** The clock. */
object TimeUtil {

    /** Now, in ms. */
    @JvmStatic
    fun getCurrentTime() = System.currentTimeMillis()

    /** Seconds as mm:ss. */
    @JvmStatic
    fun formatSeconds(seconds: Int) = String.format("%02d:%02d", seconds / 60, seconds % 60)
}
