package com.garrilix.common.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.garrilix.common.bean.walk.BatteryChangeEvent
import com.garrilix.mvvm.room.manager.DatabaseManager
import org.greenrobot.eventbus.EventBus

/**
 * Follows the battery: on each change between charging and not charging it posts a BatteryChangeEvent and
 * calls back with the charging flag; a plug-in seen after not charging is stored as one charge.
 */
class BatteryChangingReceiver : BroadcastReceiver() {
    private var callback: ((Boolean) -> Unit)? = null
    private var charging: Boolean? = null

    fun register(context: Context) {
        context.registerReceiver(this, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    }

    fun setCallback(callback: (Boolean) -> Unit) {
        this.callback = callback
    }

    override fun onReceive(context: Context, intent: Intent) {
        val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)
        val now = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
        if (now == charging) return
        if (now && charging == false) DatabaseManager.database().batteryDao().insert(System.currentTimeMillis(), 1)
        charging = now
        EventBus.getDefault().post(BatteryChangeEvent(status, now))
        callback?.invoke(now)
    }
}
