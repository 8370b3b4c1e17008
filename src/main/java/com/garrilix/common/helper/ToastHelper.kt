package com.garrilix.common.helper

import android.widget.Toast
import com.garrilix.common.app.AdShowState

/** The app's toasts; ToastUtil's callers use it too. */
object ToastHelper {

    /** The last toast shown. */
    var last: Toast? = null
        /**
         * Replaced by each toast shown; earlier toasts are not cancelled here.
         */
        private set

    private fun toast(msg: String?, length: Int) {
        // Null or empty text shows nothing and leaves last unchanged; the app context lets any
        // caller toast without an Activity.
        if (!msg.isNullOrEmpty()) last = Toast.makeText(AdShowState.appContext, msg, length).apply { show() }
    }

    /**
     * The names below differ only in length: showLong, showWarning and showToast(msg, true) are
     * long, and the rest are short.
     */
    @JvmStatic
    fun showToast(msg: String?) = toast(msg, Toast.LENGTH_SHORT)

    @JvmStatic
    fun showToast(msg: String?, long: Boolean) = toast(msg, if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)

    @JvmStatic
    fun show(msg: String?) = toast(msg, Toast.LENGTH_SHORT)

    @JvmStatic
    fun showMsg(msg: String?) = toast(msg, Toast.LENGTH_SHORT)

    @JvmStatic
    fun showShort(msg: String?) = toast(msg, Toast.LENGTH_SHORT)

    @JvmStatic
    fun showMessage(msg: String?) = toast(msg, Toast.LENGTH_SHORT)

    @JvmStatic
    fun showLong(msg: String?) = toast(msg, Toast.LENGTH_LONG)

    @JvmStatic
    fun showWarning(msg: String?) = toast(msg, Toast.LENGTH_LONG)

    @JvmStatic
    fun system(msg: String?) = toast(msg, Toast.LENGTH_SHORT)
}
