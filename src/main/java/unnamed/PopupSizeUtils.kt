package unnamed

import android.content.Context

/** The sizes full-height popups take. */
object PopupSizeUtils {

    /** The tallest a popup may be: the screen's height (px). */
    @JvmStatic
    fun getMaxPopupHeight(context: Context) = context.resources.displayMetrics.heightPixels
}
