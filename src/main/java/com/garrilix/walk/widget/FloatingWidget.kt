package com.garrilix.walk.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

/** The home's floating icon: shown, it bobs up and down by its step (dp) while its activity lives; stopped, it hides. */
class FloatingWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private var activity: Activity? = null
    private var step = 0
    private var animator: ObjectAnimator? = null

    /** Back at rest and shown. */
    fun init() {
        animator?.cancel()
        // Cancelling leaves the icon wherever the bob stopped, so it is put back at zero here.
        translationY = 0f
        visibility = View.VISIBLE
    }

    fun attach(activity: Activity) {
        this.activity = activity
    }

    /** How far (dp) it bobs. */
    fun setPosition(step: Int) {
        this.step = step
    }

    fun start() {
        // A finishing activity gets no animation. With no activity attached, the animation still
        // starts.
        if (activity?.isFinishing == true) return
        visibility = View.VISIBLE
        // Cancelling the old animator keeps two of them from driving translationY at once.
        animator?.cancel()
        // The value is negative, so it moves upward. Step 6 at density 3 gives 0 to -18 px, 800 ms
        // each way, reversing forever.
        animator = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0f, -step * resources.displayMetrics.density).apply {
            duration = 800
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }

    fun stop() {
        // Dropping the reference here, unlike in init, makes the next start build a fresh
        // animator.
        animator?.cancel()
        animator = null
        visibility = View.GONE
    }

    override fun onDetachedFromWindow() {
        // An infinite animator would otherwise keep running after the view leaves the window.
        animator?.cancel()
        super.onDetachedFromWindow()
    }
}
