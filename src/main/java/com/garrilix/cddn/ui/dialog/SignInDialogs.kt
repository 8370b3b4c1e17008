package com.garrilix.cddn.ui.dialog

import android.app.Activity
import androidx.fragment.app.Fragment
import com.garrilix.common.bean.walk.SignInDataHomeBean
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.dialog.MessagePopup
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

// The daily sign-in's popups (MessagePopup: the primary button reports 1, the secondary 0).

private fun popup(activity: Activity, title: String, message: String, primary: String, secondary: String?, callback: (Int) -> Unit) =
    XPopup.Builder(activity).dismissOnTouchOutside(false).dismissOnBackPressed(false)
        .asCustom(MessagePopup(activity, title, message, primary, secondary, callback)).show()

/** The seven days: signing picks today's (a video first when its jlsp_num is 1); close reports onClose. The host page (fragment) is not needed here. */
object TwoNewerSignInDialog {
    fun show(
        activity: Activity, fragment: Fragment?, bean: SignInDataHomeBean?,
        onSign: (SignInDataHomeBean.DailyGold) -> Unit, onClose: () -> Unit
    ): BasePopupView {
        // No data gives no days; with no day marked today, today is null.
        val days = bean?.daily_gold.orEmpty()
        val today = days.firstOrNull { it.is_today }
        // Each day gets one line; a day neither signed nor today has no status word.
        val message = days.joinToString("\n") {
            "第${it.day}天 ${it.money}元 " + if (it.is_signed == 1) "已签到" else if (it.is_today) "今日" else ""
        }
        // The primary label asks for a video only when today's jlsp_num is exactly 1.
        return popup(activity, "每日签到领现金", message, if (today?.jlsp_num == 1) "看视频签到" else "立即签到", "关闭") {
            // The primary button on a day already signed, or with no today, also ends in onClose.
            if (it == 1 && today != null && today.is_signed != 1) onSign(today) else onClose()
        }
    }
}

/** Alipay is not bound: bind now (true) or not (false). */
object BindPayTypeDialog {
    /**
     * Only the primary button, bind now, reports true.
     */
    fun show(activity: Activity, eventType: (Boolean) -> Unit) =
        popup(activity, "绑定支付宝", "签到现金将提现到支付宝，请先绑定支付宝账号", "立即绑定", "暂不绑定") { eventType(it == 1) }
}

/** Giving up the bind: give up today's money (true) or go back to the bind (false). */
object ConfirmSignInDialog {
    /**
     * Reversed: the secondary button, give up, reports true, and continuing the bind reports
     * false.
     */
    fun show(activity: Activity, callback: (Boolean) -> Unit) =
        popup(activity, "确定放弃签到奖励吗？", "绑定支付宝即可领取今日签到现金", "继续绑定", "残忍放弃") { callback(it == 0) }
}

/** Today's money (followText, yuan) waits for its ad step; taking it calls onTake. */
object EnterAccountDialog {
    /**
     * There is no secondary button, so onTake runs on the primary's report.
     */
    fun show(activity: Activity, followText: String, onTake: () -> Unit) =
        popup(activity, "签到奖励待入账", "${followText}元", "立即领取", null) { onTake() }
}

/** A sign-in withdrawal paid; with btnType 4 it offers to keep signing in (the calendar reminder): isKeep. */
object NewTwoWithdrawSuccessDialog {
    fun show(activity: Activity, result: WithdrawResult, callback: (Boolean) -> Unit): BasePopupView {
        // Without btnType 4 only one button shows and the callback always gets false.
        val keep = result.btnType == 4
        return popup(activity, result.withdraw_tips ?: "提现成功", result.withdraw_tips2.orEmpty(),
            if (keep) "添加签到提醒" else "开心收下", if (keep) "开心收下" else null) { callback(keep && it == 1) }
    }
}
