/* Stand-in for the GuideView library's component (not served): the view shown beside the highlighted target. */
package com.binioter.guideview

import android.view.LayoutInflater
import android.view.View

interface Component {
    fun getView(inflater: LayoutInflater): View

    /** Side of the target: 1 left, 2 top, 3 right, 4 bottom, 5 over it. */
    fun getAnchor(): Int

    /** Alignment along that side: 16 start, 32 end, 48 centre. */
    fun getFitPosition(): Int

    fun getXOffset(): Int

    fun getYOffset(): Int
}
