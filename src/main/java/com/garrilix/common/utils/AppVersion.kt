package com.garrilix.common.utils

import com.garrilix.common.app.AdShowState

/** The installed app's version, from its package info. */
object AppVersion {
    /**
     * The package info is fetched again on every call, not cached.
     */
    private val info get() = AdShowState.appContext.let { it.packageManager.getPackageInfo(it.packageName, 0) }

    @Suppress("DEPRECATION")
    @JvmStatic
    fun getVersionCode(): Int = info.versionCode

    @JvmStatic
    fun getVersionName(): String = info.versionName.orEmpty()
}
