/*
 * Builds its layout in code: a gold line above a list of amount rows, which load fills from
 * atmInfo. Tapping an enabled row asks atmOffer for that amount and hands the reply to the
 * engine's verifyAndWithdraw. The engine then drives the later steps through its LiveData, which
 * onCreate observes: binding by txType, the captcha, the phone check and finally the paid
 * withdrawal. The engine is initialised in onCreate and cleared in onDestroy, so its work is tied
 * to this activity.
 */
package com.garrilix.walk.home.activity

import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.common.withdraw.tixian.WithdrawBaseViewModel
import com.garrilix.common.bean.walk.AtmInfoBean
import com.garrilix.common.dialog.MessagePopup
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.NetworkApi
import com.lxj.xpopup.XPopup
import unnamed.RequestCallback
import unnamed.click

/**
 * The ATM withdraw: the user's gold and the amounts it can be taken out as. An amount becomes an offer that
 * the withdraw engine pays (bind, captcha, phone check). Once one is paid the result is 3 (the home's guide
 * goes on); opened from the guide (from_guide), the page then closes.
 */
class AtmWithDrawActivity : AppCompatActivity() {
    private val engine = WithdrawBaseViewModel()
    private lateinit var goldView: TextView
    private lateinit var amounts: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "金币提现"
        goldView = TextView(this).apply { textSize = 18f; gravity = Gravity.CENTER; setPadding(0, 40, 0, 40) }
        amounts = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(goldView)
            addView(amounts)
        })
        engine.init(this)
        // txType 1 runs startWxBind, and any other value runs startZfbBind.
        engine.txTypeLiveData.observe(this) { if (it == 1) engine.startWxBind() else engine.startZfbBind() }
        engine.verifyCaptchaLiveData.observe(this) { if (it) engine.showYiDunCaptcha() }
        engine.verifyPhoneLiveData.observe(this) { if (it) engine.yiDunVerifyPhone() }
        engine.withdrawInfoLiveData.observe(this) { paid ->
            setResult(3)
            load()
            // An empty answerTips falls back to "提现成功". The popup's button finishes the page only
            // when it was opened with from_guide true.
            XPopup.Builder(this).asCustom(MessagePopup(this, paid.answerTips.ifEmpty { "提现成功" }, paid.tips, "开心收下", null) {
                if (intent.getBooleanExtra("from_guide", false)) finish()
            }).show()
        }
        load()
    }

    /**
     * A null reply is shown as an empty AtmInfoBean. A failed request only shows a toast and keeps
     * the old rows.
     */
    private fun load() = NetworkApi.with(this).atmInfo(RequestCallback({ show(it ?: AtmInfoBean()) }, { ToastHelper.show(it.errMsg) }))

    private fun show(info: AtmInfoBean) {
        goldView.text = "我的金币：${info.gold}（约${info.money}元）"
        amounts.removeAllViews()
        info.list.orEmpty().forEach { amount ->
            amounts.addView(TextView(this).apply {
                text = "提现${amount.money}元"
                gravity = Gravity.CENTER
                setPadding(0, 30, 0, 30)
                // Amounts with enough false are still listed, but they are disabled and can't be
                // tapped.
                isEnabled = amount.enough
                click { offer(amount.money) }
            })
        }
    }

    private fun offer(money: Double) = NetworkApi.with(this).atmOffer(money,
        RequestCallback({ engine.verifyAndWithdraw(it) }, { ToastHelper.show(it.errMsg) }))

    override fun onDestroy() {
        super.onDestroy()
        engine.clear()
    }
}
