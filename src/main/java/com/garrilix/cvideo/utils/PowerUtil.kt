package com.garrilix.cvideo.utils

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

/** The battery as the system last reported it. */
object PowerUtil {

    /** The charge in percent, or -1 when unknown. */
    @JvmStatic
    fun getLevel(context: Context): Int {
        // A null receiver only reads the sticky battery broadcast; nothing is registered.
        val battery = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: return -1
        val level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
        // Scaled to percent: level 3 of scale 4 gives 75.
        return if (level < 0 || scale <= 0) -1 else level * 100 / scale
    }
}
