package com.garrilix.common.network

import android.Manifest
import android.provider.CalendarContract
import android.telephony.TelephonyManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboCursor

/** A phone ready for the withdraw flows: a SIM for the one-tap check, phone and calendar granted, one calendar. */
fun readyWithdrawDevice() {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app.getSystemService(TelephonyManager::class.java)).apply {
        setSimState(TelephonyManager.SIM_STATE_READY)
        setLine1Number("13800138000")
    }
    // Phone grant for the one-tap check; calendar grants for the sign-in reminder.
    shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
    // The calendar query yields one row with _id 3, so the app has one calendar to add the
    // reminder to.
    shadowOf(app.contentResolver).setCursor(CalendarContract.Calendars.CONTENT_URI, RoboCursor().apply {
        setColumnNames(listOf("_id"))
        setResults(arrayOf(arrayOf(3L)))
    })
}

/** A calendar event of this title was added. */
fun calendarEventAdded(title: String) = shadowOf(RuntimeEnvironment.getApplication().contentResolver).insertStatements
    .any { it.contentValues?.getAsString(CalendarContract.Events.TITLE) == title }
