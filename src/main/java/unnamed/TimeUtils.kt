package unnamed

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Dates as text, and today's day of the month. */
object TimeUtils {
    const val dateFormatMD = "MM月dd日"
    const val dateFormatYMD = "yyyy-MM-dd"

    /**
     * A new formatter on each call, so calls from different threads share none; the time is shown
     * in the device's time zone.
     */
    @JvmStatic
    fun getStringByFormat(millis: Long, format: String): String = SimpleDateFormat(format, Locale.CHINA).format(millis)

    /** Today's day of the month, 1 to 31. */
    @JvmStatic
    fun getDay(): Int = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
}
