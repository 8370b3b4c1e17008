/*
 * Sets each row's gaps for a vertical RecyclerView: the same side padding on every row, a bottom
 * gap between rows, and the first row's top gap and the last row's bottom gap only when
 * includeEdge.
 */
package com.garrilix.common.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spacing between a vertical list's rows (and, when includeEdge, above the first and below the last). */
class LinearSpacingItemDecoration(
    private val spacing: Int,
    private val horizontalSpacing: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.left = horizontalSpacing
        outRect.right = horizontalSpacing
        outRect.top = if (position == 0 && includeEdge) spacing else 0
        // Example: with 3 items and includeEdge false, positions 0 and 1 get spacing below and
        // position 2 gets 0.
        outRect.bottom = if (position < last || includeEdge) spacing else 0
    }
}
