/*
 * Supplies the overlay content for the first guide. It inflates layer_main_walk_1 and forwards
 * taps on clickGetGoldBtn to a callback that GuideMainUtils sets after it creates the guide.
 */
package com.garrilix.walk.guide

import android.view.LayoutInflater
import android.view.View
import com.binioter.guideview.Component
import com.garrilix.walk.R

class GuideMainWalk1 : Component {



    override fun getView(inflater: LayoutInflater): View {
        val view = inflater.inflate(R.layout.layer_main_walk_1, null)
        view.findViewById<View>(R.id.clickGetGoldBtn).setOnClickListener {
            callback.invoke()
        }
        return view
    }

    /**
     * Defaults to a no-op, so a tap that comes before setCallback does nothing.
     */
    private var callback: () -> Unit = {}

    fun setCallback(callback: () -> Unit) {
        this.callback = callback
    }

    override fun getXOffset(): Int {
        return 0
    }

    override fun getYOffset(): Int {
        return -5
    }

    override fun getAnchor(): Int {
        return 3
    }

    override fun getFitPosition(): Int {
        return 16
    }


}
