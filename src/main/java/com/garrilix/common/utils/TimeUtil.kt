package com.garrilix.common.utils

/** The clock. */
object TimeUtil {

    /** Now, in ms. */
    @JvmStatic
    fun getCurrentTime() = System.currentTimeMillis()
}
