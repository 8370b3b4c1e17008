package unnamed

import android.os.SystemClock
import android.view.View

/** Runs the action on each click of the view; with a duration, not again within it (ms). */
fun View.click(duration: Long = 0, action: (View) -> Unit) =
    if (duration > 0) clickDebounce(duration, action) else setOnClickListener(action)

/** Runs the action on a click of the view, but not again within interval ms. */
fun View.clickDebounce(interval: Long = 500, action: (View) -> Unit) {
    // Shared by all clicks on this listener. Null until the first click, so the first click always
    // runs.
    var last: Long? = null
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        // elapsedRealtime ignores wall-clock changes. With interval 500, clicks at 0, 300 and 500
        // ms run at 0 and 500 only.
        if (last == null || now - last!! >= interval) {
            last = now
            action(it)
        }
    }
}

/** Runs the action on a click of the view, but not again within delay ms. */
fun View.clickWithDelay(delay: Long = 500, action: (View) -> Unit) = clickDebounce(delay, action)

/** BRVAH's listener of clicks on a row's child views. */
typealias ItemChildClickListener = com.chad.library.adapter.base.listener.OnItemChildClickListener

/** View helpers the bindings call. */
object ViewClickExt {

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        // GONE, not INVISIBLE, so a hidden view also gives up its layout space.
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}

/** Runs the action on a click of the view, but not again within 500 ms. */
fun View.setOnSafeClickListener(action: (View) -> Unit) = clickDebounce(500, action)
