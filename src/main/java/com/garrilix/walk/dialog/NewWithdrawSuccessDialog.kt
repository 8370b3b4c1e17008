package com.garrilix.walk.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.garrilix.walk.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView

/** A reward withdrawn to Alipay: its amount; its button closes it, then onClose runs. */
class NewWithdrawSuccessDialog(context: Context, private val money: String?, private val onClose: () -> Unit) : CenterPopupView(context) {

    override fun getImplLayoutId() = R.layout.dialog_withdraw_paid

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_paid_title).text = "提现成功"
        // A null money shows as "null元".
        findViewById<TextView>(R.id.tv_paid_tips).text = "${money}元已到账支付宝"
        findViewById<View>(R.id.btn_paid_ok).setOnClickListener {
            // The popup is dismissed before onClose runs, so whatever onClose shows does not stack
            // on this popup.
            dismiss()
            onClose()
        }
    }

    companion object {
        /** scene and txType name where the reward comes from and its channel, as the callers pass them. */
        @JvmStatic
        fun show(context: Context, money: String?, scene: Int, txType: Int, onClose: () -> Unit): BasePopupView =
            XPopup.Builder(context).asCustom(NewWithdrawSuccessDialog(context, money, onClose)).show()
    }
}
