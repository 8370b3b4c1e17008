/*
 * Stand-in for XPopup's popup views (not served): the popup is a view holding its implementation layout,
 * shown in a Dialog; onCreate runs once before the first show, onDismiss after each dismiss. Back and
 * touches outside dismiss it as popupInfo says; the callback may take the back key first.
 */
package com.lxj.xpopup.core

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import unnamed.XPopupCallback

/** The popup's options. */
class PopupInfo {
    var isDismissOnTouchOutside = true
    var isDismissOnBackPressed = true
    var xPopupCallback: XPopupCallback? = null
}

abstract class BasePopupView(context: Context) : FrameLayout(context) {
    private var dialog: Dialog? = null

    var popupInfo = PopupInfo()

    /** The root of the implementation layout. */
    val popupImplView: View
        get() = getChildAt(0)

    val isShow: Boolean
        get() = dialog?.isShowing == true

    /** The window the popup shows in. */
    val hostWindow: Window
        get() = dialog!!.window!!

    protected abstract fun getImplLayoutId(): Int

    protected open fun getPopupWidth() = 0

    protected open fun getPopupHeight() = 0

    protected open fun onCreate() {}

    protected open fun onDismiss() {}

    /** Shows the popup (XPopup's show). */
    fun ᶫ(): BasePopupView {
        val shown = dialog ?: object : Dialog(context) {
            @Deprecated("Deprecated in Java")
            override fun onBackPressed() {
                if (popupInfo.xPopupCallback?.onBackPressed(this@BasePopupView) == true) return
                if (popupInfo.isDismissOnBackPressed) dismiss()
            }
        }.also {
            it.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog = it
            LayoutInflater.from(context).inflate(getImplLayoutId(), this, true)
            onCreate()
            it.setContentView(this)
            it.setOnDismissListener { onDismiss() }
        }
        shown.setCanceledOnTouchOutside(popupInfo.isDismissOnTouchOutside)
        shown.show()
        return this
    }

    fun show() = ᶫ()

    open fun dismiss() {
        dialog?.dismiss()
    }
}

open class CenterPopupView(context: Context) : BasePopupView(context) {
    override fun getImplLayoutId() = 0
}
