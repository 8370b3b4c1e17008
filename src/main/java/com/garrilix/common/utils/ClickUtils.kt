package com.garrilix.common.utils

/** ClickUtil's guard, as its Java callers name it. */
object ClickUtils {
    /** True when the click may go on. */
    @JvmStatic
    fun isValidClick() = ClickUtil.isFastClick()
}
