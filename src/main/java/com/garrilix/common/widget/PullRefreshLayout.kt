/*
 * Wraps its first child in a pull-down gesture. onInterceptTouchEvent takes over the touches once
 * a downward drag passes the touch slop while the child cannot scroll further up. onTouchEvent
 * then moves the child along and, on release past the threshold, turns refreshing on and calls the
 * listener. No drag is intercepted while refreshing is on.
 */
package com.garrilix.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * Pull-to-refresh around a list (its first child): a pull down from the list's top drags it along; let go
 * after [trigger], the spinner shows and the listener is called, until setRefreshing(false).
 */
class PullRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    fun interface OnRefreshListener {
        fun onRefresh()
    }

    private var listener: OnRefreshListener? = null
    private val slop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * 64 dp in pixels; at density 3 a pull of 192 px is needed.
     */
    private val trigger = 64 * resources.displayMetrics.density
    private val spinner = ProgressBar(context).apply { visibility = View.GONE }
    private var startY = 0f
    /** Refreshing: its spinner shows. */
    var isRefreshing = false
        set(refreshing) {
            field = refreshing
            spinner.visibility = if (refreshing) View.VISIBLE else View.GONE
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The spinner is added after the XML children, so the list stays at index 0.
        addView(spinner, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL))
    }

    fun setOnRefreshListener(listener: OnRefreshListener?) {
        this.listener = listener
    }

    private val list get() = getChildAt(0)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) startY = ev.y
        // A null child gives null, which is not equal to false, so nothing is intercepted.
        return ev.actionMasked == MotionEvent.ACTION_MOVE && !isRefreshing && ev.y - startY > slop &&
            list?.canScrollVertically(-1) == false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // A drag upward counts as zero.
        val pulled = (ev.y - startY).coerceAtLeast(0f)
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> startY = ev.y
            // The child moves half the drag, capped at trigger; at density 3 a 300 px drag moves
            // it min(300, 384) / 2 = 150 px.
            MotionEvent.ACTION_MOVE -> list?.translationY = pulled.coerceAtMost(trigger * 2) / 2
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                list?.translationY = 0f
                // Cancel only resets the child's position; only a release past the trigger starts
                // a refresh.
                if (ev.actionMasked == MotionEvent.ACTION_UP && pulled >= trigger && !isRefreshing) {
                    isRefreshing = true
                    listener?.onRefresh()
                }
            }
        }
        // Returning true keeps the rest of the gesture coming here.
        return true
    }
}
