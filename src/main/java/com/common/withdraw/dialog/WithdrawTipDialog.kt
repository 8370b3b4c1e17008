/*
 * Shows a full-width, dimmed tip popup whose title and message depend on tipType, and reports
 * which of its two buttons was tapped. Its width is capped at the screen width and its content
 * view is made 100 px taller than the screen. onCreate darkens the window behind it to 0.7 before
 * binding the text and listeners.
 */
package com.common.withdraw.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.common.withdraw.R
import com.common.withdraw.databinding.DialogWithdrawTipBinding
import com.garrilix.common.app.AdShowState
import com.garrilix.common.utils.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView

/**
 * Tips shown when the red packet balance or the withdraw count is not enough.
 */
@SuppressLint("ViewConstructor")
class WithdrawTipDialog(
    activity: Activity,
    private val tipType: Int,
    private val resultCallback: (Int) -> Unit
) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_withdraw_tip
    }

    /**
     * Lets the popup be as wide as the screen.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth(AdShowState.appContext)
    }

    override fun initPopupContent() {
        super.initPopupContent();
        val layoutParams = popupContentView.layoutParams
        // Example: a screen 1920 px tall gives a content height of 2020 px. The layoutParams must
        // be reassigned for the new height to apply.
        layoutParams.height = ScreenUtils.getScreenHeight(AdShowState.appContext) + 100
        popupContentView.layoutParams = layoutParams
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        // Sets a dim amount of 0.7 and the dim-behind flag, so the content behind the popup is
        // shaded.
        if (dialog != null) {
            val attributes = dialog?.window?.attributes
            attributes!!.dimAmount = 0.7f
            dialog?.window?.attributes = attributes
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        val bindings = DataBindingUtil.bind<DialogWithdrawTipBinding>(contentView)
        bindings?.run {
            // tipType 0: not enough balance, otherwise: no withdraw count left
            titleView.text =
                if (tipType == 0) "账户红包余额不足" else "可提现次数不足"
            // Any tipType other than 0, including negative values, gets the count message. Its \n
            // forces a line break inside the text.
            messageView.text = if (tipType == 0) "赚更多红包再来提现吧~" else "今日“极速提现”提现次数已\n用完，明日再来提现吧~"
            primaryView.setOnClickListener {
                onPrimaryClick(it)
            }
            secondaryView.setOnClickListener {
                onSecondaryClick(it)
            }
        }

    }

    /**
     * The primary button reports 0 and the secondary 1; the dialog is dismissed before the callback.
     */
    private fun onPrimaryClick(view: View) {
        dismiss()
        resultCallback.invoke(0)
    }

    private fun onSecondaryClick(view: View) {
        dismiss()
        resultCallback.invoke(1)
    }
}
