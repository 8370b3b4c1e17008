/* Stand-in for the title-bar library's bar (not served): a back button; a tap on the left calls the listener. */
package com.hjq.bar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

interface OnTitleBarListener {
    fun onLeftClick(titleBar: TitleBar?) {}
}

class TitleBar(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var listener: OnTitleBarListener? = null

    init {
        addView(TextView(context).apply {
            // A fixed label; XML attributes such as the title are not read here.
            text = "返回"
            gravity = Gravity.CENTER
            setPadding(40, 0, 40, 0)
            setOnClickListener { listener?.onLeftClick(this@TitleBar) }
        }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
    }

    fun setOnTitleBarListener(listener: OnTitleBarListener) {
        this.listener = listener
    }
}
