/*
 * Gives each item in a grid offsets that make every gap the same size. The item's column and row
 * come from the GridLayoutManager's span lookup. The horizontal gap is split between an item's
 * left and right sides so that every column loses the same width.
 */
package com.garrilix.common.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Gaps in a grid of spanCount columns (px): between columns and between rows; includeEdge: around it too. */
class GridSpacingItemDecoration(
    private val spanCount: Int,
    private val hSpacing: Int,
    private val vSpacing: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    constructor(spanCount: Int, spacing: Int, includeEdge: Boolean) : this(spanCount, spacing, spacing, includeEdge)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view with a negative adapter position gets no offset.
        if (position < 0) return
        val lookup = (parent.layoutManager as? GridLayoutManager)?.spanSizeLookup
        // Without a GridLayoutManager, every item is taken to span one column.
        val column = lookup?.getSpanIndex(position, spanCount) ?: (position % spanCount)
        val row = lookup?.getSpanGroupIndex(position, spanCount) ?: (position / spanCount)
        if (includeEdge) {
            // Example with spanCount 3 and hSpacing 30: column 0 gets 30/10, column 1 gets 20/20
            // and column 2 gets 10/30, so gaps and edges are all 30.
            outRect.left = hSpacing - column * hSpacing / spanCount
            outRect.right = (column + 1) * hSpacing / spanCount
            if (row == 0) outRect.top = vSpacing
            outRect.bottom = vSpacing
        } else {
            // With the same numbers, columns get 0/20, 10/10 and 20/0: the inner gaps are 30 and
            // the edges are 0.
            outRect.left = column * hSpacing / spanCount
            outRect.right = hSpacing - (column + 1) * hSpacing / spanCount
            if (row > 0) outRect.top = vSpacing
        }
    }
}
