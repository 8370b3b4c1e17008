/*
 * Converts between calendar days with months numbered 1 to 12 and java.util.Calendar, whose months
 * start at 0. today builds a CalendarDate from the current date, formatDate renders a given day
 * with a pattern under Locale.CHINA, and TimeFormatter holds yyyyMM and yyyyMMdd patterns plus the
 * start of the current month.
 */
package com.cydario.calendar.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** A calendar day (month 1 to 12). */
class CalendarDate(private val year: Int, private val month: Int, private val day: Int) {
    fun year() = year

    fun month() = month

    fun day() = day
}

object DateUtils {

    /**
     * Calendar.MONTH is zero-based, so the first month comes back as 0 and is stored as 1.
     */
    fun today(): CalendarDate = Calendar.getInstance().let {
        CalendarDate(it.get(Calendar.YEAR), it.get(Calendar.MONTH) + 1, it.get(Calendar.DAY_OF_MONTH))
    }

    /**
     * Only the date fields are set and today's time of day stays, with month - 1 turning month 3
     * into index 2; a lenient Calendar rolls an out-of-range day such as 32 into the next month.
     */
    fun formatDate(year: Int, month: Int, day: Int, pattern: String): String =
        SimpleDateFormat(pattern, Locale.CHINA).format(Calendar.getInstance().apply { set(year, month - 1, day) }.time)
}

object TimeFormatter {
    const val YM_FORMAT = "yyyyMM"
    const val DATE_FORMAT = "yyyyMMdd"

    /** The first moment of this month, in ms. */
    fun monthTimeInMillis(): Long = Calendar.getInstance().apply {
        set(Calendar.DAY_OF_MONTH, 1)
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis
}
