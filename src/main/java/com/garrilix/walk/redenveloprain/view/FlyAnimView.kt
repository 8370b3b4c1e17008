package com.garrilix.walk.redenveloprain.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.garrilix.walk.R

/** Over the rain: a tapped packet, and its "+text" when asked, rise from where it was tapped and fade out. */
class FlyAnimView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /** width, height: the packet's size; x, y: the point tapped (px). */
    fun playFlyAnimation(width: Int, height: Int, x: Int, y: Int, text: String, showText: Boolean) {
        val packet = ImageView(context).apply { setImageResource(R.mipmap.icon_red_packet) }
        // Centers the packet on the tap, e.g. tap x 300 with width 120 puts its left edge at 240.
        fly(packet, width, height, x - width / 2f, y - height / 2f, height)
        if (showText) {
            val label = TextView(context).apply {
                this.text = "+$text"
                setTextColor(Color.YELLOW)
                textSize = 22f
            }
            // The label's left edge sits at the tap x, one packet height above the tap.
            fly(label, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, x.toFloat(), y - height.toFloat(), height)
        }
    }

    private fun fly(view: View, width: Int, height: Int, x: Float, y: Float, rise: Int) {
        addView(view, LayoutParams(width, height))
        view.x = x
        view.y = y
        // The view rises twice the given height (150 → 300 px) over 600 ms while fading, then
        // removes itself so finished views do not pile up.
        view.animate().translationYBy(-2f * rise).alpha(0f).setDuration(600).withEndAction { removeView(view) }.start()
    }
}
