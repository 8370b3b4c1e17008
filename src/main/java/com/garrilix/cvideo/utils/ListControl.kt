/*
 * Holds the selection state that a video list's players share: the current index, preload offsets
 * relative to it, and timing that detects fast scrolling. preloadNext feeds preloadingIndex one
 * offset per call, and onSelectChange carries the selected position.
 */
package com.garrilix.cvideo.utils

import androidx.lifecycle.MutableLiveData
import kotlin.math.abs

class ListControl(
    var autoPlay: Boolean = false,
    videoType: String = "315873",
    val preloadingIndex: MutableLiveData<Int> = MutableLiveData(0),
    val onSelectChange: MutableLiveData<Int> = MutableLiveData(0)
) {
    private var previousSwitchTime = 0L
    private var lastSwitchTime = 0L
    var fastSwitch = false
        private set
    var currentIndex = 0
        private set
    private val switchThreshold = 400L

    var delay = 800L
        private set
    /**
     * These are offsets from currentIndex; isInRange accepts them, and preloadNext posts them in
     * order.
     */
    private var values = arrayOf(1)
    fun setValues(values: Array<Int>) {
        this.values = values
        // An empty array gives a firstValue of 0.
        firstValue = values.firstOrNull() ?: 0
    }

    fun setVideoType(videoType: String) {

    }

    fun setListName(listName: String) {

    }

    var firstValue = 0
        private set
    private var preloadCount = 0
    fun reset() {
        preloadCount = 0
        preloadNext()
    }

    fun isInRange(index: Int): Boolean {
        // For example, with currentIndex 3 and values [1, 2], indices 3, 4 and 5 are in range.
        return index == currentIndex || values.contains(index - currentIndex)
    }

    fun preloadNext() {
        // Once preloadCount passes the end of values, nothing is posted until reset.
        values.getOrNull(preloadCount++)?.let { preloadingIndex.setValue(it) }
    }

    fun onIndexChanged(index: Int) {
        previousSwitchTime = lastSwitchTime
        lastSwitchTime = System.currentTimeMillis()
        // Average time spent per item passed since the previous switch
        val switchInterval = (lastSwitchTime - previousSwitchTime) / (abs(currentIndex - index) + 1)
        // For example, 600 ms after the last switch, moving from 2 to 4 gives 600 / 3 = 200, which
        // is fast, so delay becomes 1500. On the first call previousSwitchTime is 0, so the switch
        // counts as slow.
        fastSwitch = switchInterval <= switchThreshold
        delay =  if (fastSwitch) 1500L else 800L
        currentIndex = index
    }
}
