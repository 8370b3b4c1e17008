/*
 * Shows a centered popup with the withdrawn amount after a nine-grid withdrawal succeeds. Both
 * buttons only dismiss the popup, and `callback` is called from `onDismiss`.
 */
package com.ralrolio.common_business.ninelottery_zfb.dialog

import android.annotation.SuppressLint
import android.app.Activity
import androidx.databinding.DataBindingUtil
import com.ralrolio.common_business.R
import com.ralrolio.common_business.databinding.DialogNineWithdrawSuccessBinding
import com.garrilix.common.app.AdShowState
import com.garrilix.common.utils.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView

/**
 * 九宫格 - 提现成功弹窗
 */
@SuppressLint("ViewConstructor")
class NineLotteryWithdrawSuccessDialog(
    activity: Activity,
    private val money: String,
    private val callback: () -> Unit
) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_nine_withdraw_success
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getDialogWidth(AdShowState.DIALOG)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        DataBindingUtil.bind<DialogNineWithdrawSuccessBinding>(contentView)?.apply {

            // `money` is shown exactly as passed in, with no formatting here.
            tvMoney.text = money

            btnClose.setOnClickListener {
                dismiss()
            }

            btnConfirm.setOnClickListener {
                dismiss()
            }

        }
    }


    override fun onDismiss() {
        super.onDismiss()
        // Because this runs on dismissal rather than on a button click, `callback` fires whichever
        // way the popup closes, including either button.
        callback()
    }

}
