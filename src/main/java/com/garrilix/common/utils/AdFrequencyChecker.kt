/*
 * Decides whether an ad scene may show, using per-scene limits from AdConfigHolder and a counter
 * saved through SpUtils under a key per scene.
 */
package com.garrilix.common.utils

import unnamed.AdConfigHolder
import unnamed.SpUtils

object AdFrequencyChecker {
    private val TAG = AdFrequencyChecker.javaClass.name

    /**
     * The counter wraps at the limit. With limit 3, successive calls store 1, 2, 0 and return
     * false, false, true, so every third call passes, while limit 1 always passes.
     */
    private fun checkAndIncrement(adScene: String, limit: Int): Boolean {
        val count = SpUtils.getInt("${TAG}_$adScene", 0)
        SpUtils.putInt("${TAG}_$adScene", (count + 1) % limit)
        return (count + 1) >= limit
    }

    /*** 判断当前广告是否准备展示*/
    fun isAdAllowed(type: String): Boolean {
        //回显频次控制
        val adFrequencyMap = AdConfigHolder.appAdSwitchMap
        if (adFrequencyMap == null) return true
        val showTheFrequencyOfAd = adFrequencyMap[type]
        if (showTheFrequencyOfAd != null) {
            // Non-positive limits block the scene and keep zero out of the modulo.
            if (showTheFrequencyOfAd <= 0) {
                return false
            }
            return checkAndIncrement(type, showTheFrequencyOfAd)
        }
        return true
    }
}
