/* Stand-in for the countdown library's view (not served): a plain text view until a caller needs its countdown. */
package cn.iwgang.countdownview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

open class CountdownView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs)
