/*
 * Shows a full-width, dimmed success popup for a withdrawal. It displays the amount with a leading
 * plus, an icon chosen from payType, an HTML tip built from htmlContent, and a subtitle.
 * initPopupContent makes the content view taller than the screen. onCreate then dims the window
 * behind it and binds the values, all of which are fixed constructor parameters. Two buttons close
 * the popup and report 0 or 1 to resultCallback.
 */
package com.common.withdraw.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.text.Html
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.common.withdraw.R
import com.common.withdraw.databinding.DialogWithdrawSuccessNewBinding
import com.garrilix.common.app.AdShowState
import com.garrilix.common.utils.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView

/**
 * Withdraw success dialog showing the amount and the pay type.
 */
@SuppressLint("ViewConstructor")
class WithdrawSuccessNewDialog(
    activity: Activity,
    private val amount: Float,
    private val payType: Int,
    private val htmlContent: String,
    private val subtitle: String,
    private val resultCallback: (Int) -> Unit
) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int = R.layout.dialog_withdraw_success_new

    /**
     * Returning the screen width lets the popup be as wide as the screen.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth(AdShowState.appContext)
    }

    override fun initPopupContent() {
        super.initPopupContent()
        val layoutParams = popupContentView.layoutParams
        // Example: on a screen 2340 px tall the content view becomes 2440 px. Reassigning
        // layoutParams applies the new height.
        layoutParams.height = ScreenUtils.getScreenHeight(AdShowState.appContext) + 100
        popupContentView.layoutParams = layoutParams
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        // Darkens whatever lies behind the popup to a dim amount of 0.7, where 0 means no dimming
        // and 1 means fully dark. Writing the attributes back to the window applies the change.
        if (dialog != null) {
            val attributes = dialog?.window?.attributes
            attributes!!.dimAmount = 0.7f
            dialog?.window?.attributes = attributes
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        val bindings = DataBindingUtil.bind<DialogWithdrawSuccessNewBinding>(contentView)
        bindings?.run {
            Log.e("zhangsan", "moneyTv:$moneyTv")

            // The Float is turned into text by its toString, so 5f shows as +5.0 and 0.3f as +0.3.
            moneyTv.text = "+" + amount

            // 2 is Alipay, anything else is Wechat
            payTypeView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (payType == 2) R.mipmap.icon_success_zfb else R.mipmap.icon_success_wx,
                0, 0, 0
            );

            // htmlContent is inserted unescaped, so any markup in it is rendered.
            taskTipView.text = Html.fromHtml("收到一个新的提现任务<br>$htmlContent")
            subtitleView.text = subtitle

            cancelView.setOnClickListener {  onCancelClick(it) }

            confirmView.setOnClickListener {  onConfirmClick(it) }
        }
    }

    /**
     * Cancel reports 0 and confirm reports 1; the dialog is dismissed before resultCallback runs.
     */
    private fun onCancelClick(view: View) {
        dismiss()
        resultCallback.invoke(0)
    }

    private fun onConfirmClick(view: View) {
        dismiss()
        resultCallback.invoke(1)
    }

}
