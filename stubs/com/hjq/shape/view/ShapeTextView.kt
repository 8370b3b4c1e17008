/* Stand-in for the shape library's TextView (not served): the text itself, drawn plain. */
package com.hjq.shape.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

open class ShapeTextView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs)
