/* Stand-in for the countdown library's view (not served): a plain text view until a caller needs its countdown. */
package cn.iwgang.countdownview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

open class CountdownView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    /** Shows the time left (ms) as mm:ss, without counting. */
    fun updateShow(ms: Long) {
        val s = ms / 1000
        text = String.format("%02d:%02d", s / 60, s % 60)
    }
}
