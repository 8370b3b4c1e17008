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
 * Follows the battery: each receiver calls back with the charging flag when it changes. However many
 * receivers run, each change between charging and not charging posts one BatteryChangeEvent, and a
 * plug-in seen after not charging is stored as one charge.
 */
class BatteryChangingReceiver : BroadcastReceiver() {
    private var callback: ((Boolean) -> Unit)? = null
    private var charging: Boolean? = null

    private companion object {
        /** The charging flag as last posted, for all receivers. */
        var posted: Boolean? = null
    }

    fun register(context: Context) {
        context.registerReceiver(this, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    }

    fun setCallback(callback: (Boolean) -> Unit) {
        this.callback = callback
    }

    override fun onReceive(context: Context, intent: Intent) {
        val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)
        // A full battery still counts as charging, so going from charging to full posts nothing.
        val now = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
        // posted is shared by all receivers, so only the first one to see a change posts the event
        // and may store a charge.
        if (now != posted) {
            // This needs false, not null: the first broadcast after start only sets posted, so
            // being plugged in already is never stored as a charge.
            if (now && posted == false) DatabaseManager.database().batteryDao().insert(System.currentTimeMillis(), 1)
            posted = now
            EventBus.getDefault().post(BatteryChangeEvent(status, true))
        }
        // charging is kept per receiver, so every receiver's callback fires once for each change
        // it sees.
        if (now == charging) return
        charging = now
        callback?.invoke(now)
    }
}
