package unnamed

import com.garrilix.common.app.AdShowState

/** Sizes in dp as pixels. */
object DensityUtils {

    @JvmStatic
    fun dp(value: Float): Int = (value * AdShowState.appContext.resources.displayMetrics.density + 0.5f).toInt()
}

/** This many dp, in pixels. */
val Int.dp: Int
    get() = DensityUtils.dp(toFloat())
