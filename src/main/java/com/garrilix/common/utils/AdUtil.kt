package com.garrilix.common.utils

import unnamed.SpUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The ads of a scene shown once a day: the day each was last shown is kept under its key. */
object AdUtil {
    /**
     * Only scene 7 has a key; any other scene always reads as not shown.
     */
    private val KEYS = mapOf(7 to "KEY_CP_AD_LIFE")

    @JvmStatic
    fun getCurrentDate(): String = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())

    /** Whether the scene's ad was shown today (7: the interstitial after a life was added). */
    @JvmStatic
    fun isAdState(scene: Int) = KEYS[scene]?.let { SpUtils.getString(it, "") == getCurrentDate() } ?: false
}
