package unnamed

import java.text.DecimalFormat

/** Numbers as text: at most two decimals, no trailing zeros. */
object NumberFormatter {

    @JvmStatic
    fun format(value: Float): String = DecimalFormat("0.##").format(value)
}
