package unnamed

import android.os.Handler
import android.os.Looper

/** Runs work on the main thread, now or after a delay (ms). */
object UiDelayer {
    /**
     * Bound to the main looper, so tasks run on the UI thread whichever thread posts them.
     */
    private val main = Handler(Looper.getMainLooper())

    @JvmStatic
    fun post(task: Runnable) = main.post(task)

    @JvmStatic
    fun postDelayed(task: Runnable, delayMillis: Long) = main.postDelayed(task, delayMillis)
}
