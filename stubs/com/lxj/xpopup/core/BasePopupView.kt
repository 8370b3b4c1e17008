/*
 * Stand-in for XPopup's popup views (not served): the popup is a view holding its implementation layout,
 * shown in a Dialog; onCreate runs once before the first show, onDismiss after each dismiss.
 */
package com.lxj.xpopup.core

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout

abstract class BasePopupView(context: Context) : FrameLayout(context) {
    private var dialog: Dialog? = null

    protected abstract fun getImplLayoutId(): Int

    protected open fun onCreate() {}

    protected open fun onDismiss() {}

    /** Shows the popup (XPopup's show). */
    fun ᶫ(): BasePopupView {
        val shown = dialog ?: Dialog(context).also {
            LayoutInflater.from(context).inflate(getImplLayoutId(), this, true)
            onCreate()
            it.setContentView(this)
            it.setOnDismissListener { onDismiss() }
            dialog = it
        }
        shown.show()
        return this
    }

    fun dismiss() {
        dialog?.dismiss()
    }
}

open class CenterPopupView(context: Context) : BasePopupView(context) {
    override fun getImplLayoutId() = 0
}
