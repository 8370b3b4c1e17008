package com.garrilix.walk.utils

import android.os.Handler
import android.os.Looper

/** A repeating tick on the main thread: after delay ms, then every period ms, until stop(). A new start replaces the running one. */
class CountDownHelper {
    private val handler = Handler(Looper.getMainLooper())
    private var task: Runnable? = null

    fun start(delay: Long, period: Long, tick: () -> Unit) {
        // Stopping first leaves at most one tick running.
        stop()
        task = object : Runnable {
            override fun run() {
                tick()
                // The identity check stops the repeat once tick calls stop or start, because this
                // runnable is then no longer task.
                if (task === this) handler.postDelayed(this, period)
            }
        }.also { handler.postDelayed(it, delay) }
    }

    fun stop() {
        task?.let { handler.removeCallbacks(it) }
        task = null
    }
}
