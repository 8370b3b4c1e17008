package com.garrilix.walk.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.garrilix.common.utils.ToastUtil
import java.util.Calendar

object ChargeUtil {
    /** Whether the phone charges (or is full on power), from the last battery broadcast. */
    fun isCharging(context: Context?): Boolean {
        val intent = context?.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: return false
        val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
    }
}

/** The walk's mode: charging (the battery reward's mode "1") or not ("2"). */
object WalkStatusUtil {
    fun isMode(activity: Activity) = ChargeUtil.isCharging(activity)
}

object DateCheckUtil {
    /** Whether the time (ms) falls on today. */
    fun isToday(time: Long): Boolean {
        val day = Calendar.getInstance().apply { timeInMillis = time }
        val now = Calendar.getInstance()
        return day.get(Calendar.YEAR) == now.get(Calendar.YEAR) && day.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)
    }
}

/** The gold granted, as a toast. */
object GoldToastUtil {
    fun show(activity: Activity, text: String) = ToastUtil.show(text)
}
