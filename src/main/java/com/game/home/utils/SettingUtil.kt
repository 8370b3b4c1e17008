/*
 * Helpers for the settings screen, gathered in one singleton object. They colour substrings of a
 * SpannableStringBuilder and check for an app update through a SettingViewModel that is created
 * once and reused. They also show the withdraw privacy dialog, which can open the system
 * app-details page, and host the about, log-out and tool-settings fragments in
 * BaseReplaceFragmentActivity. Another helper clears the cache. applyColorSpan passes each target
 * string to setSpan, which colours only the first match.
 */
package com.game.home.utils

import android.content.Intent
import android.net.Uri
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.common.setting.ui.dialog.WithdrawPrivacyDialog
import com.common.setting.ui.fragment.AboutUsFragment
import com.common.setting.ui.fragment.ToolLogOutFragment
import com.common.setting.ui.fragment.ToolSettingFragment
import com.common.setting.ui.viewmodel.SettingViewModel
import com.garrilix.common.app.AdShowState
import com.garrilix.common.utils.AppVersion
import com.garrilix.common.utils.CacheUtil
import com.garrilix.common.utils.ClickUtil
import com.garrilix.common.helper.ToastHelper as ToastUtil
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.lxj.xpopup.XPopup
import unnamed.SettingMenu
import unnamed.UpdateDialog

object SettingUtil {

    /**
     * Built on the first getNewVersion call and reused for the life of the process.
     */
    private val settingViewModel: SettingViewModel by lazy { SettingViewModel() }

    /**
     * color is a colour resource id, resolved against the application context rather than an
     * activity.
     */
    fun applyColorSpan(
            content: SpannableStringBuilder,
            color: Int,
            vararg target: String
    ) {
        // Each target gets its own ForegroundColorSpan, because attaching one span object again
        // would move it instead of adding a second range.
        target.forEach {
            setSpan(
                    it,
                    content,
                    ForegroundColorSpan(ContextCompat.getColor(AdShowState.application, color))
            )
        }
    }

    /**
     * A null result means there is no update info, and the user sees an "already latest" toast.
     * Otherwise the update dialog opens whenever the server version differs from the local version
     * code. When the two are equal, the same toast is shown.
     */
    fun getNewVersion(fragment: Fragment) {
        getSettingViewModel().requestUpdateInfo {
            if (it == null) {
                ToastUtil.showToast("当前已是最新版本")
            }
            if (it != null) {
                if (it.version != AppVersion.getVersionCode()) {
                    UpdateDialog().show(fragment, it)
                } else {
                    ToastUtil.showToast("当前已是最新版本")
                }
            }
        }
    }

    @JvmName("settingViewModel")
    private fun getSettingViewModel(): SettingViewModel {
        return settingViewModel
    }

    //展示提现隐私弹窗，回调时跳转应用详情设置页
    fun toUserAgreement(activity: AppCompatActivity) {
        // When ClickUtil.canClick returns false, the method returns and no dialog is shown.
        if (!ClickUtil.canClick()) {
            return
        }
        val builder = XPopup.Builder(activity)
        // The lambda runs on the dialog's callback and opens this app's details page in system
        // settings.
        val noticeDialog = WithdrawPrivacyDialog(activity) {
            val intent = Intent()
            // This action string matches Settings.ACTION_APPLICATION_DETAILS_SETTINGS, and the
            // data URI is "package:" followed by the app's package name.
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.data = Uri.parse("package:" + activity.packageName)
            activity.startActivity(intent)
        }

        // asCustom binds the dialog to the builder's popup settings; show must come after it.
        builder.asCustom(noticeDialog)
        noticeDialog.show()
    }

    /**
     * Only the first match is styled. For content "Agree to Terms and Terms" with target "Terms",
     * indexOf gives 9, so the span covers 9 to 14 and the second "Terms" stays plain.
     */
    fun setSpan(
            target: String,
            content: SpannableStringBuilder,
            span: Any
    ) {
        with(content.toString()) {
            with(indexOf(target)) {
                // A missing target leaves content unchanged.
                if (this == -1) {
                    return
                }
                // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted later at either edge of the range
                // does not take the style.
                content.setSpan(
                        span,
                        this,
                        this + target.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    fun openAboutUs(activity: AppCompatActivity, list: MutableList<SettingMenu.SettingItem>) {
        // The given list is handed to the fragment, which the host activity then shows.
        BaseReplaceFragmentActivity.startWithFragment(AboutUsFragment(list), activity)
    }

    fun openLogOut(activity: AppCompatActivity) {
        BaseReplaceFragmentActivity.startWithFragment(ToolLogOutFragment(), activity)
    }

    fun openToolSettings(
            activity: AppCompatActivity,
            list: MutableList<SettingMenu.SettingItem>
    ) {
        BaseReplaceFragmentActivity.startWithFragment(ToolSettingFragment(list), activity)
    }

    /**
     * If clearing throws, only the stack trace is printed, and neither the toast nor the label
     * update happens.
     */
    fun clearCache(activity: AppCompatActivity, view: TextView?) {
        try {
            CacheUtil.clearAllCache(activity)
            ToastUtil.showMessage("清除成功")
            // The label shows the size recomputed after clearing, with "MB" appended.
            view?.text = CacheUtil.getTotalCacheSize(activity) + "MB"
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
