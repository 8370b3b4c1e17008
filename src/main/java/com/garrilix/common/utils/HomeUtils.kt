package com.garrilix.common.utils

import android.content.pm.PackageManager
import com.garrilix.common.app.AdShowState
import unnamed.AdConfigHolder
import unnamed.SpUtils

/** The home's throttles: each kind of popup (or action) at most once per its interval. */
object ClickCheckUtil {
    /**
     * The "check_" prefix keeps these times apart from ClickUtil's own tags; the default interval
     * is 500 ms.
     */
    private fun pass(tag: String, interval: Long = 500L) = ClickUtil.isClickAllowed("check_$tag", interval)

    fun canShowDialog() = pass("dialog")

    fun canShowGoldDialog() = pass("gold")

    fun canShowSignGold() = pass("sign_gold")

    fun canShowTipDialog() = pass("tip")

    fun canShowPopup() = pass("popup")

    fun canShowAnswer() = pass("answer")

    fun canShowVideo() = pass("video", 1000L)

    fun canShowLottery() = pass("lottery", 1000L)

    fun canClickReward() = pass("reward", 1000L)

    fun canRefreshOnVisible() = pass("visible", 1000L)
}

/** Today's date (yyyy-MM-dd) and the popups that store it when shown. */
object DateUtil {
    /** The popups' date keys, by their ids. */
    private val keys = mapOf(51 to "KEY_SHOW_RANDOM_TX")

    /**
     * This uses the same format and time zone as AdUtil, so both compare against one day string.
     */
    fun getCurrentDate() = AdUtil.getCurrentDate()

    /** Whether the popup of this id stored today's date. */
    fun isShowedToday(id: Int) = keys[id]?.let { SpUtils.getString(it) == getCurrentDate() } ?: false
}

/** The config's ad switches by name ("1": on). */
object AdSwitchUtil {
    /**
     * A missing switch map or name reads as off; only the exact string "1" turns a switch on.
     */
    fun isOpen(name: String) = AdConfigHolder.appConfig.ad_switch?.get(name) == "1"
}

object AppUtils {
    fun isAppInstalled(pkg: String) = try {
        AdShowState.appContext.packageManager.getPackageInfo(pkg, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        // Only NameNotFoundException reads as not installed; any other exception is not caught.
        false
    }
}
