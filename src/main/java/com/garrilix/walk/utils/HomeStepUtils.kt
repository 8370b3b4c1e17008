package com.garrilix.walk.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.garrilix.common.utils.ToastUtil
import com.garrilix.cvideo.utils.PowerUtil
import java.util.Calendar

object ChargeUtil {
    /** Whether the phone charges (or is full on power), from the last battery broadcast. */
    fun isCharging(context: Context?): Boolean {
        // With a null receiver, registerReceiver returns the last sticky battery intent without
        // registering. A null context or no intent gives false.
        val intent = context?.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: return false
        val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        // Full counts too, since the phone is still on power at 100%.
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
    }
}

/** The walk's mode: charging (the battery reward's mode "1") or not ("2"). */
object WalkStatusUtil {
    /**
     * true means charging mode.
     */
    fun isMode(activity: Activity) = ChargeUtil.isCharging(activity)
}

object DateCheckUtil {
    /** Whether the time (ms) falls on today. */
    fun isToday(time: Long): Boolean {
        // Compares year and day of year in the default time zone, so 23:59 and 00:01 the next day
        // differ.
        val day = Calendar.getInstance().apply { timeInMillis = time }
        val now = Calendar.getInstance()
        return day.get(Calendar.YEAR) == now.get(Calendar.YEAR) && day.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)
    }
}

/** The gold granted, as a toast. */
object GoldToastUtil {
    fun show(activity: Activity, text: String) = ToastUtil.show(text)
}

/** The battery's level (%) and charging state, from the last battery broadcast. */
object BatteryUtils {
    /** The level a charge aims at. */
    private const val TARGET_LEVEL = 100

    @JvmStatic
    fun getTargetLevel(context: Context) = TARGET_LEVEL

    /** 0 when unknown. */
    @JvmStatic
    fun getBatteryLevel(context: Context) = PowerUtil.getLevel(context).coerceAtLeast(0)

    @JvmStatic
    fun isCharging(context: Context) = ChargeUtil.isCharging(context)
}
