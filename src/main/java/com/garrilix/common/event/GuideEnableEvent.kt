package com.garrilix.common.event

/** Turns the home coach marks on (ready to show) or off. */
class GuideEnableEvent(private val enable: Boolean) {
    /**
     * False turns the marks off; the event carries nothing else.
     */
    fun isEnable() = enable
}
