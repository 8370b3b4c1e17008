/* Stand-in for the shape library's LinearLayout (not served): the layout itself, drawn plain. */
package com.hjq.shape.layout

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

open class ShapeLinearLayout(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs)
