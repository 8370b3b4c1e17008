/*
 * Supplies the overlay content for the third guide, showing a copy of the highlighted view.
 * getView inflates the layer and posts a capture to the target's message queue, so the drawing
 * happens after the current pass. The capture makes the target visible, draws it into
 * guide_content_3, and leaves it invisible, so only the copy shows. Taps on the image run the
 * callback that GuideMainUtils sets.
 */
package com.garrilix.walk.guide

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.core.view.drawToBitmap
import com.binioter.guideview.Component
import com.garrilix.walk.R

class GuideMainWalk3(private val targetView: View) : Component {

    override fun getXOffset(): Int {
        return -62
    }

    override fun getYOffset(): Int {
        return 0
    }

    override fun getAnchor(): Int {
        return 3
    }

    override fun getFitPosition(): Int {
        return 16
    }

    @SuppressLint("InflateParams")
    override fun getView(inflater: LayoutInflater): View {
        val view = inflater.inflate(R.layout.layer_main_walk_3, null)
        contentImage = view.findViewById(R.id.guide_content_3)
        targetView.post {
            captureTargetImage()
        }

        contentImage?.setOnClickListener {
            callback.invoke()
        }
        return view
    }

    private var contentImage: ImageView? = null

    private var callback: () -> Unit = {}

    fun setCallback(callback: () -> Unit) {
        this.callback = callback
    }

    /**
     * 截取目标View的图片
     */
    private fun captureTargetImage() {
        // Does nothing until getView has run, because contentImage is null before then.
        contentImage?.let {
            // The target must be visible while it is drawn, or the bitmap would come out blank.
            targetView.visibility = View.VISIBLE
            val bitmap = targetView.drawToBitmap()
            it.setImageBitmap(bitmap)
            targetView.visibility = View.INVISIBLE
        }
    }
}
