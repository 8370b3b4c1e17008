package com.garrilix.walk.redenveloprain.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.walk.R
import java.util.Random

/**
 * The rain: red packets fall from the top, each at its own speed, and are tapped away. initRain readies the
 * packets' size; startRain drops new ones until stopRain, which clears them. A tapped packet goes to the
 * listener with the point tapped.
 */
class RedPacketFallingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface OnRedPacketClickListener {
        fun onRedPacketClick(item: FallingItem, posX: Int, posY: Int)
    }

    /** One packet: its size and place (px), and how far it falls a frame. */
    class FallingItem(private val width: Int, private val height: Int, var x: Float, var y: Float, val speed: Float) {
        fun itemWidth() = width

        fun itemHeight() = height

        /**
         * Edges count as inside.
         */
        fun contains(px: Float, py: Float) = px >= x && px <= x + width && py >= y && py <= y + height
    }

    /**
     * One drawable is shared by every packet; its bounds are reset for each packet as it is drawn.
     */
    private val packet = ContextCompat.getDrawable(context, R.mipmap.icon_red_packet)!!
    private val falling = ArrayList<FallingItem>()
    private val main = Handler(Looper.getMainLooper())
    private val random = Random()
    private var listener: OnRedPacketClickListener? = null
    private var itemWidth = 0
    private var itemHeight = 0
    private var frames = 0
    private var raining = false

    /** The packets falling now. */
    val items: List<FallingItem>
        get() = falling

    private val frame = object : Runnable {
        override fun run() {
            if (!raining) return
            // a new packet every 8 frames, when the view has its size
            if (frames++ % 8 == 0 && width > itemWidth) {
                // A packet falls between height/120 and height/60 px per frame. On a 1920 px view
                // that is 16 to 32 px, so it crosses in 60 to 120 frames.
                val speed = height / 120f * (1 + random.nextFloat())
                // A packet starts one packet height above the top, so it slides in.
                falling += FallingItem(itemWidth, itemHeight, random.nextInt(width - itemWidth).toFloat(), -itemHeight.toFloat(), speed)
            }
            falling.forEach { it.y += it.speed }
            // A packet is dropped once its top passes the bottom edge.
            falling.removeAll { it.y > height }
            invalidate()
            main.postDelayed(this, FRAME_MS)
        }
    }

    fun setOnRedPacketClickListener(listener: OnRedPacketClickListener) {
        this.listener = listener
    }

    fun initRain() {
        itemWidth = ScreenUtils.dp2px(context, 56f)
        // Keeps the drawable's aspect ratio. For example, 168 px wide with a 100×120 drawable
        // gives 201 px.
        itemHeight = itemWidth * packet.intrinsicHeight / packet.intrinsicWidth
        falling.clear()
        frames = 0
    }

    fun startRain() {
        // Without this guard a second start would post a second loop, and packets would move twice
        // per frame.
        if (raining) return
        raining = true
        main.post(frame)
    }

    fun stopRain() {
        raining = false
        main.removeCallbacks(frame)
        falling.clear()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        falling.forEach {
            packet.setBounds(it.x.toInt(), it.y.toInt(), it.x.toInt() + itemWidth, it.y.toInt() + itemHeight)
            packet.draw(canvas)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // While raining the view keeps the whole gesture; otherwise touches pass on.
        if (event.actionMasked != MotionEvent.ACTION_DOWN) return raining
        // the packet drawn on top is the one tapped
        val item = falling.lastOrNull { it.contains(event.x, event.y) } ?: return raining
        falling.remove(item)
        invalidate()
        listener?.onRedPacketClick(item, event.x.toInt(), event.y.toInt())
        return true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Ends the frame loop so the main handler stops posting frames to a view that is gone.
        stopRain()
    }

    companion object {
        private const val FRAME_MS = 16L
    }
}
