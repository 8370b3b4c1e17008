package unnamed

import com.garrilix.common.app.AdShowState

/** Sizes in dp as pixels. */
object DensityUtils {

    /**
     * Rounds half up: 10 dp at density 2.75 is 27.5 + 0.5, which gives 28 px.
     */
    @JvmStatic
    fun dp(value: Float): Int = (value * AdShowState.appContext.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dp(value: Int): Int = dp(value.toFloat())

    @JvmStatic
    fun dp2px(value: Int): Int = dp(value.toFloat())

    @JvmStatic
    fun dp2px(value: Float): Int = dp(value)
}

/** Same as DensityUtils. */
typealias DimenUtils = DensityUtils
typealias DimensionUtils = DensityUtils

/** This many dp, in pixels. */
val Int.dp: Int
    get() = DensityUtils.dp(toFloat())
