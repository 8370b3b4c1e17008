/* Stand-in for the GuideView library's guide (not served): a mask over the activity's window that darkens all
 * but the target, lays the components beside it, reports taps and dismisses as its builder says. */
package com.binioter.guideview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

class Guide internal constructor(private val config: GuideBuilder) {
    private val WRAP = ViewGroup.LayoutParams.WRAP_CONTENT
    private var mask: MaskView? = null

    fun show(activity: Activity) {
        if (mask != null) return
        val decor = activity.window.decorView as ViewGroup
        mask = MaskView(activity).also { m ->
            config.components.forEach { m.addView(it.getView(LayoutInflater.from(activity)), WRAP, WRAP) }
            decor.addView(m, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        config.listener?.onShown()
    }

    /** Removes the mask once; later calls do nothing. */
    fun dismiss(withAnim: Boolean = true) {
        // withAnim is ignored and the mask goes at once, where the GuideView library can play an
        // exit animation.
        val m = mask ?: return
        mask = null
        (m.parent as? ViewGroup)?.removeView(m)
        config.listener?.onDismiss()
    }

    @SuppressLint("ViewConstructor")
    private inner class MaskView(context: Context) : FrameLayout(context) {
        private val hole = RectF()
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }

        init {
            setWillNotDraw(false)
            setLayerType(LAYER_TYPE_SOFTWARE, null)
        }

        /** The target's bounds in this view, widened by the padding. */
        private fun targetRect(): RectF {
            val t = config.target ?: return hole.apply { setEmpty() }
            val a = IntArray(2).also { t.getLocationInWindow(it) }
            val b = IntArray(2).also { getLocationInWindow(it) }
            val p = config.padding.toFloat()
            return hole.apply {
                set(a[0] - b[0] - p, a[1] - b[1] - p, a[0] - b[0] + t.width + p, a[1] - b[1] + t.height + p)
            }
        }

        /** One axis: beside the target when anchored on this axis (before/after), over it, or aligned by the fit. */
        private fun place(c: Component, before: Int, after: Int, start: Float, end: Float, size: Int) = when (c.getAnchor()) {
            before -> start - size
            after -> end
            5 -> start
            else -> when (c.getFitPosition()) {
                32 -> end - size
                48 -> (start + end - size) / 2
                else -> start
            }
        }

        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            val rect = targetRect()
            config.components.forEachIndexed { i, c ->
                val v = getChildAt(i) ?: return@forEachIndexed
                val x = (place(c, 1, 3, rect.left, rect.right, v.measuredWidth) + c.getXOffset()).toInt()
                val y = (place(c, 2, 4, rect.top, rect.bottom, v.measuredHeight) + c.getYOffset()).toInt()
                v.layout(x, y, x + v.measuredWidth, y + v.measuredHeight)
            }
        }

        override fun onDraw(canvas: Canvas) {
            canvas.drawColor(Color.argb(config.alpha, 0, 0, 0))
            if (config.overlayTarget) return
            val rect = targetRect()
            if (config.graphStyle == 1) canvas.drawCircle(rect.centerX(), rect.centerY(), maxOf(rect.width(), rect.height()) / 2, paint)
            else canvas.drawRoundRect(rect, config.corner.toFloat(), config.corner.toFloat(), paint)
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_UP) {
                val listener = config.listener
                if (targetRect().contains(event.x, event.y)) listener?.onTargetClick() else listener?.onOutsideClick()
                if (config.autoDismiss) dismiss()
            }
            return true
        }
    }
}
