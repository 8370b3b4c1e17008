package com.garrilix.walk.home.presenter

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.common.withdraw.util.YiDunAuthUtil
import com.garrilix.answer.mvvm.ui.dialog.TaskWithdrawSuccessDialog
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.bean.walk.HomeWithdrawMoneyInfo
import com.garrilix.common.bean.walk.RefreshHomeEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.NetworkApi
import com.garrilix.walk.auth.activity.MessageAuthActivity
import com.lxj.xpopup.XPopup
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener
import org.greenrobot.eventbus.EventBus
import unnamed.BindWxListener
import unnamed.RequestCallback
import unnamed.UserManager
import unnamed.WechatBindHelper

/**
 * The zero-threshold packets' cash (the home cash) taken out at once. start fetches it and reports 0 when
 * there is some (the home then asks the phone-state permission and calls doWithdraw), 1 when not. doWithdraw
 * runs the checks in order, each one calling it back once met: the WeChat bind when nothing is bound (its code
 * comes back by onWxCode), the captcha, the phone check (one-tap, else the SMS page, back by onVerifySuccess);
 * then it pays to Alipay when bound, else WeChat, shows the result and has the home reloaded.
 */
class HongBaoTxPresenter(private val activity: FragmentActivity, private val callback: (Int) -> Unit) : BindWxListener {
    /**
     * This presenter is the helper's listener, so bind results come back through onBindWxSuccess
     * and onBindWxFail.
     */
    private val wx = WechatBindHelper(activity, this)
    /**
     * Null until start answers, and again after a payout. While it is null, doWithdraw does
     * nothing.
     */
    private var info: HomeWithdrawMoneyInfo? = null

    fun start() = NetworkApi.with(this).homeWithdrawInfo(RequestCallback({
        info = it
        // At least one cent counts as cash, and a missing amount counts as 0. For example, 0.005
        // reports 1.
        callback(if ((it?.money ?: 0.0) >= 0.01) 0 else 1)
    }, {
        ToastHelper.show(it.errMsg)
        // A failed fetch is reported as no cash.
        callback(1)
    }))

    fun doWithdraw() {
        val info = info ?: return
        // The order is bind, captcha, phone, then pay. Each met check clears its flag and calls
        // back in, so only the first unmet one runs.
        when {
            !info.isBind_ali && !info.isBind_wx -> wx.bindWx(TAG)
            info.isIs_verify_captcha -> captcha(info)
            // An empty token means one-tap failed. The SMS page is opened with TAG as its position
            // and comes back by onVerifySuccess.
            info.isIs_verify_phone -> YiDunAuthUtil.getInstance().onePassLogin { token, accessCode ->
                if (token.isEmpty()) activity.startActivity(Intent(activity, MessageAuthActivity::class.java).putExtra("position", TAG))
                else NetworkApi.with(this).yiDunPhoneAuth(UserManager.getInstance().getUserId(), token, accessCode,
                    RequestCallback({ onVerifySuccess() }, { ToastHelper.show(it.errMsg) }))
            }
            else -> NetworkApi.with(this).homeWithdraw(UserManager.getInstance().getUserId(), info.money.toString(),
                if (info.isBind_ali) "2" else "1", RequestCallback({ result ->
                    this.info = null
                    // info was cleared just before, so a repeated doWithdraw cannot pay a second
                    // time.
                    EventBus.getDefault().post(RefreshHomeEvent(true, RefreshHomeEvent.POSITION_HOME_MAIN))
                    XPopup.Builder(activity).asCustom(TaskWithdrawSuccessDialog(activity, result)).show()
                }, { ToastHelper.show(it.errMsg) }))
        }
    }

    fun onWxCode(code: String) = wx.onWxCode(code)

    override fun onBindWxSuccess(bean: WechatBean?) {
        // Marking WeChat as bound moves doWithdraw on to the next check.
        info?.setBind_wx(true)
        doWithdraw()
    }

    override fun onBindWxFail(errMsg: String) = ToastHelper.show("绑定微信失败，请稍后再试！")

    /** The SMS page checked the phone. */
    fun onVerifySuccess() {
        info?.setIs_verify_phone(false)
        doWithdraw()
    }

    private fun captcha(info: HomeWithdrawMoneyInfo) {
        // Uses captcha mode only when verify_mode names it exactly. Any other value, null
        // included, uses the no-sense mode.
        val strict = CaptchaConfiguration.ModeType.MODE_CAPTCHA.toString() == info.verify_mode
        val listener = object : CaptchaListener {
            override fun onValidate(result: String, validate: String, msg: String) {
                // An empty validate is a failed pass, and nothing is sent to the server.
                if (validate.isEmpty()) return ToastHelper.show("验证失败，请重新验证!")
                NetworkApi.with(this@HongBaoTxPresenter).yiDunVerify(UserManager.getInstance().getUserId(), validate, info.captcha_id.orEmpty(),
                    RequestCallback({
                        // A null reply, or one that did not pass, counts as failed and leaves the
                        // flag set.
                        if (it?.result != true) return@RequestCallback ToastHelper.show("验证失败，请重新验证!")
                        info.setIs_verify_captcha(false)
                        doWithdraw()
                    }, { ToastHelper.show(it.errMsg) }))
            }

            // Closing or an error leaves info unchanged, so the next doWithdraw shows the captcha
            // again.
            override fun onClose(closeType: Captcha.CloseType) {}

            override fun onError(code: Int, msg: String) {}

            override fun onReady() {}
        }
        // The timeout is 10000 ms, which is 10 seconds.
        Captcha.getInstance().init(CaptchaConfiguration.Builder().captchaId(info.captcha_id)
            .mode(if (strict) CaptchaConfiguration.ModeType.MODE_CAPTCHA else CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE)
            .listener(listener).timeout(10000L).build(activity)).validate()
    }

    companion object {
        /** The position its WeChat code and phone check come back with. */
        private const val TAG = "HongBaoTxPresenter"
    }
}
