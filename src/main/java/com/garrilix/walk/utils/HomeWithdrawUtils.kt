package com.garrilix.walk.utils

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.garrilix.common.dialog.MessagePopup
import com.lxj.xpopup.XPopup

/** A withdrawal's tips from the server (or its failure), in a popup. */
object WithdrawTipsHelper {
    /**
     * Static so Java callers can use it without the object instance. The popup's confirm action is
     * empty, so the button only closes it.
     */
    @JvmStatic
    fun show(activity: Activity, tips: String) {
        XPopup.Builder(activity).asCustom(MessagePopup(activity, "温馨提示", tips, "我知道了", null) {}).show()
    }
}

/** The calendar permission of the sign-in reminder (request code 39321, RewardHelper). */
object PermissionCheckHelper {
    /**
     * This is the same pair RewardHelper requests, so a check here matches a check there.
     */
    private val permissions = arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)

    @JvmStatic
    fun hasPermission(activity: Activity) =
        permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }

    /** The permission's answer: granted, the reminder is added. */
    @JvmStatic
    fun onRequestResult(activity: Activity?, fragment: Fragment?, grantResults: IntArray) {
        // An empty grantResults array, as on a cancelled request, counts as denied. A null
        // activity drops the answer. When everything is granted, showReward runs again under 39321
        // with add true, and its own permission check now passes.
        if (activity != null && grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            RewardHelper().showReward(39321, activity, fragment, true)
        }
    }
}
