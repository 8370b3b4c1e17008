/*
 * Shows a paid task withdrawal's server texts in a centred popup. Its one button dismisses the
 * popup and then runs onClose, which does nothing by default.
 */
package com.garrilix.answer.mvvm.ui.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.garrilix.answer.R
import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopup
import com.garrilix.common.bean.walk.WithdrawResult

/** A task's withdrawal was paid: the server's texts; its button closes it, then onClose runs. */
class TaskWithdrawSuccessDialog(context: Context, private val result: WithdrawResult?, private val onClose: () -> Unit = {}) :
    BaseCenterPopup(context) {

    override fun getImplLayoutId() = R.layout.dialog_withdraw_paid

    override fun onCreate() {
        super.onCreate()
        // With no result or no withdraw_tips, the title falls back to a fixed success text; the
        // second line has no fallback.
        findViewById<TextView>(R.id.tv_paid_title).text = result?.withdraw_tips ?: "提现成功"
        findViewById<TextView>(R.id.tv_paid_tips).text = result?.withdraw_tips2
        findViewById<View>(R.id.btn_paid_ok).setOnClickListener {
            dismiss()
            onClose()
        }
    }
}
