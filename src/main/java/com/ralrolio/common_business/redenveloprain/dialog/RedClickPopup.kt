package com.ralrolio.common_business.redenveloprain.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.ralrolio.common_business.R
import org.aspectj.lang.JoinPoint
import unnamed.AjcAspectRuntime
import unnamed.AjcClosure
import unnamed.AjcFactory

/** Base of the red-rain popups whose confirm and close clicks run their closures through AjcAspectRuntime. */
@SuppressLint("ViewConstructor")
abstract class RedClickPopup(
    activity: Activity,
    private val layoutId: Int,
    private val content: String?,
    private val callback: (Int) -> Unit,
    private val clickPart: JoinPoint.StaticPart,
    private val closure: (Array<Any?>) -> AjcClosure,
    private val throwingClosure: (Array<Any?>) -> AjcClosure
) : CenterPopupView(activity) {

    override fun getImplLayoutId() = layoutId

    /** Confirm runs the dialog's throwing closure, close its plain one; both bodies call [answer]. */
    override fun onCreate() {
        super.onCreate()
        // A dialog passing null keeps the text already in its layout.
        if (content != null) findViewById<TextView>(R.id.tv_content).text = content
        weave(R.id.btn_confirm, throwingClosure)
        weave(R.id.btn_close, closure)
    }

    /**
     * Each click builds a new join point, with this popup as both this and target and the clicked
     * view as the argument.
     */
    private fun weave(id: Int, closure: (Array<Any?>) -> AjcClosure) = findViewById<View>(id).setOnClickListener { v ->
        val joinPoint = AjcFactory.makeJoinPoint(clickPart, this, this, v)
        // The closure's array holds the popup, the view and the join point, in that order.
        AjcAspectRuntime.getInstance().execute(closure(arrayOf(this, v, joinPoint)).linkJoinPoint(69648))
    }

    /** The click body, by view id: confirm dismisses and reports 1, close dismisses and reports 0. */
    fun answer(view: View) {
        // Any other view id returns without dismissing or reporting.
        val code = when (view.id) {
            R.id.btn_confirm -> 1
            R.id.btn_close -> 0
            else -> return
        }
        // The popup is dismissed before the callback runs, so it is gone even when the callback
        // throws.
        dismiss()
        callback(code)
    }

    companion object {
        /** The static part of the dialog's onClick(View) at line of its file. */
        fun clickPart(dialog: Class<*>, line: Int): JoinPoint.StaticPart {
            // The file name is the class's simple name plus ".kt", so a dialog whose file is named
            // differently records the wrong file.
            val factory = AjcFactory(dialog.simpleName + ".kt", dialog)
            val signature = factory.makeMethodSig("1", "onClick", dialog.name, "android.view.View", "v", "", "void")
            return factory.makeStaticPart("method-execution", signature, line)
        }
    }
}
