/*
 * Matches the phone's brand by substring against Build.BRAND and Build.MANUFACTURER, joined and
 * lowercased.
 */
package com.garrilix.common.utils

import android.os.Build

/** The phone's brand, read from Build.BRAND and Build.MANUFACTURER. */
object DeviceBrand {

    private fun isAny(vararg names: String): Boolean {
        // Joining both fields lets a name found in either one count, and lowercasing makes the
        // match case-blind.
        val brand = "${Build.BRAND} ${Build.MANUFACTURER}".lowercase()
        return names.any { brand.contains(it) }
    }

    fun isXiaomi() = isAny("xiaomi", "redmi")

    fun isHuawei() = isAny("huawei", "honor")

    fun isOppo() = isAny("oppo", "realme")

    fun isVivo() = isAny("vivo")

    fun isZte() = isAny("zte", "nubia")

    fun isCoolApk() = isAny("coolapk")

    fun isQihoo() = isAny("360", "qiku")
}
