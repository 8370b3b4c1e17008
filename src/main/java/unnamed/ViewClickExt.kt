package unnamed

import android.view.View

/** Runs the action on each click of the view. */
fun View.click(action: (View) -> Unit) = setOnClickListener(action)

/** View helpers the bindings call. */
object ViewClickExt {

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
