/*
 * Saves the home header as Gson JSON through SpUtils under one key, and parses it back on a later
 * start.
 */
package com.garrilix.common.helper

import com.garrilix.common.bean.walk.NewHomeMainUserInfo
import unnamed.GsonUtils
import unnamed.SpUtils

/** The home's last header (user info), kept across starts. */
object CacheHomeDataUtil {
    private const val KEY = "KEY_HOME_USER_INFO"

    fun saveHomeUserInfo(info: NewHomeMainUserInfo?) = SpUtils.putString(KEY, GsonUtils.toJson(info))

    /**
     * When nothing is stored (an empty string), this returns null and does not parse.
     */
    fun getHomeUserInfo(): NewHomeMainUserInfo? =
        SpUtils.getString(KEY).takeIf { it.isNotEmpty() }?.let { GsonUtils.fromJson(it, NewHomeMainUserInfo::class.java) }
}
