package com.garrilix.common.utils

/** ClickUtil's guard, as its Java callers name it. */
object ClickUtils {
    /** True when the click may go on; this page guard keeps its own time, apart from ClickUtil.isClickAllowed(). */
    @JvmStatic
    fun isValidClick() = ClickUtil.isClickAllowed("isValidClick", 1000L)
}
