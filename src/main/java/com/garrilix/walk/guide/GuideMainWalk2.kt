/*
 * Supplies the overlay content for the gold-withdraw guide. It inflates layer_main_walk_2 with no
 * click handling and offsets it by 16dp across and 2dp down, converted to pixels on each call.
 */
package com.garrilix.walk.guide

import android.view.LayoutInflater
import android.view.View
import com.binioter.guideview.Component
import com.garrilix.walk.R
import unnamed.DensityUtils

class GuideMainWalk2 : Component {

    override fun getXOffset(): Int {
        return DensityUtils.dp2px(16f)
    }

    override fun getYOffset(): Int {
        return DensityUtils.dp2px(2f)
    }

    override fun getAnchor(): Int {
        return 4
    }

    override fun getFitPosition(): Int {
        return 32
    }

    override fun getView(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.layer_main_walk_2, null)
    }
}
