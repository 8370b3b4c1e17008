/*
 * Shows a centered popup telling the user a withdrawal arrived, with its amount and channel.
 * Touching outside does not dismiss it. Confirm and close each dismiss the popup and then call the
 * click callback: confirm passes clickType, close passes -1.
 */
package com.ralrolio.common_business.ninelottery.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.ralrolio.common_business.R
import unnamed.click

/** A withdrawal paid: the amount and the channel (type 1 WeChat, 2 Alipay). */
@SuppressLint("ViewConstructor")
class NewTwoWithdrawSuccessDialog(
    activity: Activity,
    private val money: String,
    private val clickType: Int,
    private val scene: Int,
    private val type: Int,
    private val click: (Int) -> Unit
) : CenterPopupView(activity) {

    companion object {
        /** The lottery's scene: confirm leads back to the draws. */
        const val SCENE_LOTTERY = 4

        /** Shows it; confirm reports clickType, close -1. */
        fun show(activity: Activity, money: String, clickType: Int = 0, scene: Int = 0, type: Int = 1, click: (Int) -> Unit) =
            XPopup.Builder(activity).dismissOnTouchOutside(false)
                .asCustom(NewTwoWithdrawSuccessDialog(activity, money, clickType, scene, type, click)).show()
    }

    override fun getImplLayoutId() = R.layout.dialog_two_withdraw_success

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_money).text = "+${money}元"
        // Any type other than 2 shows the WeChat text, including the default 1 and unknown values.
        findViewById<TextView>(R.id.tv_type).text = if (type == 2) "已到账支付宝" else "已到账微信"
        val confirm = findViewById<TextView>(R.id.tv_confirm)
        // Other scenes keep the layout's own confirm text.
        if (scene == SCENE_LOTTERY) confirm.text = "继续抽奖"
        confirm.click {
            // Dismisses before the callback, so a callback that opens another popup does so after
            // this one starts closing.
            dismiss()
            click(clickType)
        }
        findViewById<TextView>(R.id.iv_close).click {
            dismiss()
            click(-1)
        }
    }
}
