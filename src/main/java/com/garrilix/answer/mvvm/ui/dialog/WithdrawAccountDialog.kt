/*
 * Shows a paid withdrawal's two server texts and the account type it went to. Going on dismisses
 * the popup and then calls onGoOn; close only dismisses, so onGoOn never runs from it.
 */
package com.garrilix.answer.mvvm.ui.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.garrilix.answer.R
import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopup
import com.garrilix.common.bean.walk.WithdrawResult

/** A withdrawal paid: its texts and the account it went to (withdrawType 1 WeChat, 2 Alipay); going on calls onGoOn. */
class WithdrawAccountDialog(
    context: Context,
    private val result: WithdrawResult?,
    private val withdrawType: Int?,
    private val onGoOn: () -> Unit,
) : BaseCenterPopup(context) {

    override fun getImplLayoutId() = R.layout.dialog_withdraw_account

    override fun onCreate() {
        super.onCreate()
        // A null result shows both tip lines empty.
        findViewById<TextView>(R.id.tv_tips).text = result?.withdraw_tips
        findViewById<TextView>(R.id.tv_tips2).text = result?.withdraw_tips2
        // A withdrawType of 1 shows WeChat and 2 shows Alipay; null or any other value leaves the
        // account line blank.
        findViewById<TextView>(R.id.tv_account).text = when (withdrawType) {
            1 -> "到账账户：微信"
            2 -> "到账账户：支付宝"
            else -> ""
        }
        findViewById<View>(R.id.tv_go_on).setOnClickListener {
            dismiss()
            onGoOn()
        }
        findViewById<View>(R.id.tv_close).setOnClickListener { dismiss() }
    }
}
