package com.garrilix.common.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** A bar as tall as the status bar, so the page's top row starts below it. */
class StatusBarHeightView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        // If the system dimen is missing, the bar is 0 px tall.
        val h = if (id > 0) resources.getDimensionPixelSize(id) else 0
        // The height is forced exactly; the width keeps the parent's spec.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY))
    }
}
