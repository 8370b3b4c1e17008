/* Stand-in for the shape library's RecyclerView (not served): the list itself, drawn plain. */
package com.hjq.shape.layout

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ShapeRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    init {
        // This runs after RecyclerView's constructor, so the vertical list replaces any layout
        // manager the XML names.
        layoutManager = LinearLayoutManager(context)
    }
}
