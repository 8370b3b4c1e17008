package com.garrilix.walk.utils

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment

/** The sign-in reminder in the calendar: kept and written by RewardHelper. */
class CalendarRemind {

    companion object {
        /**
         * The reminder counts as on exactly while isVipBtnAvailable is false.
         */
        fun isRemindOn(context: Context) = !RewardHelper.isVipBtnAvailable(context)

        fun isCalendarRemindOn(context: Context) = isRemindOn(context)
    }

    /** Adds (add) or takes out the reminder after the click returns; the outcome is posted as a SignCalendarRemindEvent. */
    fun setRemind(requestCode: Int, activity: Activity, fragment: Fragment?, add: Boolean) {
        // Posting to the main looper runs the change after the current click handling returns.
        Handler(Looper.getMainLooper()).post { RewardHelper().showReward(requestCode, activity, fragment, add) }
    }

    fun setCalendarRemind(requestCode: Int, activity: Activity, fragment: Fragment?, add: Boolean) =
        setRemind(requestCode, activity, fragment, add)
}

/**
 * SignInUtils names the same class, so both names share its behavior.
 */
typealias SignInUtils = CalendarRemind
