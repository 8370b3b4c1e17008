package unnamed

import android.os.SystemClock
import android.view.View

/** Runs the action on each click of the view. */
fun View.click(action: (View) -> Unit) = setOnClickListener(action)

/** Runs the action on a click of the view, but not again within interval ms. */
fun View.clickDebounce(interval: Long = 500, action: (View) -> Unit) {
    var last: Long? = null
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (last == null || now - last!! >= interval) {
            last = now
            action(it)
        }
    }
}

/** View helpers the bindings call. */
object ViewClickExt {

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
