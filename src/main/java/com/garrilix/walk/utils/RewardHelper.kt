/*
 * Adds or removes one daily calendar event through the calendar provider, first asking for both
 * calendar permissions when either is missing. The event's id is kept in SpUtils under KEY_EVENT:
 * adding writes it, removing deletes by it and blanks it, and isVipBtnAvailable reads it.
 */
package com.garrilix.walk.utils

import android.Manifest
import android.app.Activity
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.provider.CalendarContract.Calendars
import android.provider.CalendarContract.Events
import android.provider.CalendarContract.Reminders
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.garrilix.common.event.CalendarAddEvent
import org.greenrobot.eventbus.EventBus
import unnamed.SpUtils
import java.util.Calendar
import java.util.TimeZone

/**
 * The sign-in reminder in the phone's calendar: a daily event at 9:00 from tomorrow, added or taken out. Without
 * the calendar permission it is asked for (requestCode), the host handling the answer; otherwise the outcome is
 * posted as a CalendarAddEvent.
 */
class RewardHelper {

    companion object {
        private const val KEY_EVENT = "sign_in_remind_event"

        /** The keep button (the reminder) is offered while no reminder is set. */
        fun isVipBtnAvailable(context: Context) = SpUtils.getString(KEY_EVENT).isEmpty()
    }

    /**
     * The permission answer goes to the fragment if one is given, else to the activity, with
     * requestCode; nothing is posted on that path.
     */
    fun showReward(requestCode: Int, activity: Activity, fragment: Fragment?, add: Boolean) {
        val permissions = arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        if (permissions.any { ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }) {
            if (fragment != null) fragment.requestPermissions(permissions, requestCode)
            else ActivityCompat.requestPermissions(activity, permissions, requestCode)
            return
        }
        val resolver = activity.contentResolver
        val success = if (add) {
            val calendarId = calendarId(activity)
            // Example: at 22:30 on the 5th this gives the 6th at 9:00 local time, as the day moves
            // before hour and minute are set.
            val start = Calendar.getInstance().apply {
                add(Calendar.DAY_OF_YEAR, 1)
                set(Calendar.HOUR_OF_DAY, 9)
                set(Calendar.MINUTE, 0)
            }.timeInMillis
            val event = calendarId?.let {
                resolver.insert(Events.CONTENT_URI, ContentValues().apply {
                    put(Events.CALENDAR_ID, it)
                    put(Events.TITLE, "签到提醒")
                    put(Events.DESCRIPTION, "今日签到可领现金，记得来签到")
                    put(Events.DTSTART, start)
                    // A repeating event uses DURATION and RRULE rather than an end time: ten
                    // minutes, daily.
                    put(Events.DURATION, "PT10M")
                    put(Events.RRULE, "FREQ=DAILY")
                    put(Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
                })
            }
            event?.let {
                resolver.insert(Reminders.CONTENT_URI, ContentValues().apply {
                    // MINUTES 0 alerts at the event's start. Success depends only on the event
                    // insert, so a missing calendar or a failed insert gives false.
                    put(Reminders.EVENT_ID, ContentUris.parseId(it))
                    put(Reminders.MINUTES, 0)
                    put(Reminders.METHOD, Reminders.METHOD_ALERT)
                })
                SpUtils.putString(KEY_EVENT, ContentUris.parseId(it).toString())
            }
            event != null
        } else {
            // A stored value that is not a number skips the delete; this path reports true either
            // way.
            SpUtils.getString(KEY_EVENT).toLongOrNull()?.let { resolver.delete(ContentUris.withAppendedId(Events.CONTENT_URI, it), null, null) }
            SpUtils.putString(KEY_EVENT, "")
            true
        }
        EventBus.getDefault().post(CalendarAddEvent(success, add))
    }

    /** The phone's first calendar (none: the reminder cannot be added). */
    private fun calendarId(context: Context): Long? =
        context.contentResolver.query(Calendars.CONTENT_URI, arrayOf(Calendars._ID), null, null, null)?.use {
            // First row of the query; null when the cursor is null or empty, and use closes the
            // cursor.
            if (it.moveToFirst()) it.getLong(0) else null
        }
}
