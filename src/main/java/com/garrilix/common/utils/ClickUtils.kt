package com.garrilix.common.utils

/** A click guard with its own time, kept through ClickUtil. */
object ClickUtils {
    /** True when the click may go on; this page guard keeps its own time, apart from ClickUtil.isClickAllowed(). */
    @JvmStatic
    fun isValidClick() = ClickUtil.isClickAllowed("isValidClick", 1000L)
}
