/* Stand-in for the GuideView library's builder (not served): the settings of one coach mark. */
package com.binioter.guideview

import android.view.View

class GuideBuilder {
    internal var target: View? = null
    internal var alpha = 150
    internal var overlayTarget = false
    internal var graphStyle = 0
    internal var autoDismiss = true
    internal var corner = 0
    internal var padding = 0
    internal var listener: OnVisibilityChangedListener? = null
    internal val components = mutableListOf<Component>()

    fun setTargetView(view: View) = apply { target = view }

    /** Mask darkness, 0..255. */
    fun setAlpha(alpha: Int) = apply { this.alpha = alpha }

    /** True: the mask covers the target too (no hole is cut). */
    fun setOverlayTarget(b: Boolean) = apply { overlayTarget = b }

    /** Hole shape: 0 rectangle, 1 circle. */
    fun setHighTargetGraphStyle(style: Int) = apply { graphStyle = style }

    /** True: any tap on the mask dismisses it. */
    fun setAutoDismiss(b: Boolean) = apply { autoDismiss = b }

    fun setHighTargetCorner(px: Int) = apply { corner = px }

    fun setHighTargetPadding(px: Int) = apply { padding = px }

    fun setOnVisibilityChangedListener(l: OnVisibilityChangedListener) = apply { listener = l }

    fun addComponent(c: Component) = apply { components += c }

    fun createGuide() = Guide(this)

    interface OnVisibilityChangedListener {
        fun onShown() {}

        fun onDismiss() {}

        /** A tap inside the highlighted target. */
        fun onTargetClick() {}

        /** A tap on the mask outside the target. */
        fun onOutsideClick() {}
    }
}
