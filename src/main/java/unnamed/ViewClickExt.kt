package unnamed

import android.view.View

/** View helpers the bindings call. */
object ViewClickExt {

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
