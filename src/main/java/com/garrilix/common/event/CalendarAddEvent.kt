package com.garrilix.common.event

/** The sign-in reminder was put in the calendar (or taken out, add false); success tells whether the calendar took it. */
class CalendarAddEvent(private val success: Boolean, private val add: Boolean = true) {
    /**
     * For a removal (add false), isSuccess can be true while isAdded stays false.
     */
    fun isSuccess() = success

    /** The reminder is in the calendar now. */
    fun isAdded() = add && success
}

/** The sign-in popups' reminder event: a CalendarAddEvent. */
typealias SignCalendarRemindEvent = CalendarAddEvent
