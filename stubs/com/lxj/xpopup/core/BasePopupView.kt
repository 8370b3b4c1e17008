/*
 * Stand-in for XPopup's popup views (not served): the popup is a view shown in a Dialog; its implementation
 * layout sits in a box (popupContentView), which a center popup centres and a full-screen one fills.
 * ഺ (initPopupContent) and onCreate run once before the first show, onDismiss and onDestroy after each
 * dismiss. Back and touches outside the box dismiss it as popupInfo says; the callback may take back first.
 */
package com.lxj.xpopup.core

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import unnamed.XPopupCallback

/** The popup's options. */
class PopupInfo {
    var isDismissOnTouchOutside = true
    var isDismissOnBackPressed = true
    var xPopupCallback: XPopupCallback? = null
    var maxWidth = 0
    var maxHeight = 0
}

abstract class BasePopupView(context: Context) : FrameLayout(context) {
    var dialog: Dialog? = null
        private set

    /** dialog, as some popups name it. */
    val ᒛ: Dialog?
        get() = dialog

    var popupInfo = PopupInfo()

    /** The box that holds the implementation layout. */
    val popupContentView = FrameLayout(context).also {
        it.isClickable = true
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** The root of the implementation layout. */
    val popupImplView: View
        get() = popupContentView.getChildAt(0)

    val contentView: View
        get() = popupImplView

    /** contentView, as some popups name it. */
    val ᚰ: View
        get() = popupImplView

    val isShow: Boolean
        get() = dialog?.isShowing == true

    /** The window the popup shows in. */
    val hostWindow: Window
        get() = dialog!!.window!!

    init {
        setOnClickListener { if (popupInfo.isDismissOnTouchOutside) dismiss() }
    }

    protected abstract fun getImplLayoutId(): Int

    protected open fun getMaxWidth() = popupInfo.maxWidth

    protected open fun getMaxHeight() = popupInfo.maxHeight

    protected open fun getPopupWidth() = 0

    protected open fun getPopupHeight() = 0

    /** Sizes the box (XPopup's initPopupContent): no wider than getMaxWidth(), no taller than getMaxHeight(), when set. */
    protected open fun ഺ() {
        val maxWidth = getMaxWidth()
        if (maxWidth > 0) popupContentView.layoutParams.width = minOf(maxWidth, resources.displayMetrics.widthPixels)
        val maxHeight = getMaxHeight()
        if (maxHeight > 0 && popupContentView.layoutParams.height > maxHeight) popupContentView.layoutParams.height = maxHeight
    }

    protected open fun onCreate() = ᩔ()

    /** onCreate, as some popups name it. */
    protected open fun ᩔ() {}

    protected open fun onDismiss() = ᾚ()

    /** onDismiss, as some popups name it. */
    protected open fun ᾚ() {}

    protected open fun onDestroy() {}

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
            popupContentView.addView(LayoutInflater.from(context).inflate(getImplLayoutId(), popupContentView, false))
            ഺ()
            onCreate()
            it.setContentView(this)
            it.setOnDismissListener {
                onDismiss()
                onDestroy()
            }
        }
        shown.setCanceledOnTouchOutside(popupInfo.isDismissOnTouchOutside)
        shown.show()
        return this
    }

    fun show() = ᶫ()

    open fun dismiss() {
        dialog?.dismiss()
    }

    /** dismiss, as some callers name it. */
    fun ഘ() = dismiss()
}

open class CenterPopupView(context: Context) : BasePopupView(context) {
    init {
        popupContentView.layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
    }

    override fun getImplLayoutId() = 0
}
