/*
 * Cycles a TextView through a list of strings, showing the next one every three seconds by
 * reposting one runnable on the view.
 */
package com.garrilix.common.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A line of news: shows its texts one after another, each for three seconds. */
class MarqueeView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    private var texts: List<String> = emptyList()
    private var index = 0
    private val next = object : Runnable {
        override fun run() {
            if (texts.isEmpty()) return
            // The index only grows, and the modulo wraps it back to the first text after the last.
            text = texts[index++ % texts.size]
            postDelayed(this, 3000)
        }
    }

    fun setData(list: List<String>?) {
        // The pending post is removed first so two cycles never run at once.
        removeCallbacks(next)
        texts = list.orEmpty()
        index = 0
        next.run()
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(next)
        super.onDetachedFromWindow()
    }
}
