package com.garrilix.cvideo.utils

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** Rounds the view's corners by the radius (px). */
class OutlineProvider(private val radius: Int) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        // Uses the view's current size; clipping also needs clipToOutline on the view.
        outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
    }
}
