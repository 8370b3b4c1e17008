package com.garrilix.common.bean.walk

/**
 * Asks the home page to show its next coach mark; name says which step asked. The new-user chain posts it
 * with start = true when it hands over to the coach marks.
 */
class MainGuideEvent(val type: Int, val name: String) {
    /**
     * False with the two-argument constructor; only the start form sets it.
     */
    var isStart = false

    /**
     * Type 0 and an empty name: the start event names no step.
     */
    constructor(start: Boolean) : this(0, "") {
        isStart = start
    }
}

/** A tap on coach mark number index (1..3). */
class GuideTouchEvent(val index: Int)
