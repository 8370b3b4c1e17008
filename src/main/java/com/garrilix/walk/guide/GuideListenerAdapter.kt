/*
 * Gives guide visibility listeners empty click handlers, so subclasses override only the callbacks
 * they need.
 */
package com.garrilix.walk.guide

import com.binioter.guideview.GuideBuilder

abstract class GuideListenerAdapter : GuideBuilder.OnVisibilityChangedListener {
    override fun onTargetClick() {}

    override fun onOutsideClick() {}

}
