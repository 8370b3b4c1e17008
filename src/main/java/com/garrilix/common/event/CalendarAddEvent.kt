package com.garrilix.common.event

/** The sign-in reminder was put in the calendar (or taken out); success tells whether the calendar took it. */
class CalendarAddEvent(private val success: Boolean) {
    fun isSuccess() = success
}
