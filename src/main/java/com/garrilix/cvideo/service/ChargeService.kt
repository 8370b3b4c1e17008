package com.garrilix.cvideo.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.garrilix.common.receiver.BatteryChangingReceiver
import com.garrilix.cvideo.ui.activity.ChargeAnimActivity
import unnamed.SpUtils

/** Follows the battery while the app runs; when charging begins and an animation is set, shows it. */
class ChargeService : Service() {
    private val receiver = BatteryChangingReceiver()

    companion object {
        @JvmStatic
        fun startService(context: Context) {
            context.startService(Intent(context, ChargeService::class.java))
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Only a change from false to true opens the animation; null, or true repeated, does not.
        var charging: Boolean? = null
        receiver.setCallback {
            // the first report is the state at start, not a plug-in
            if (it && charging == false && SpUtils.getString("KEY_BATTERY_CHARGE_ANIM_FILE").isNotEmpty()) {
                // A service has no task of its own, so the activity needs NEW_TASK.
                startActivity(Intent(this, ChargeAnimActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            charging = it
        }
        receiver.register(this)
    }

    override fun onDestroy() {
        // Pairs with receiver.register in onCreate.
        unregisterReceiver(receiver)
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
