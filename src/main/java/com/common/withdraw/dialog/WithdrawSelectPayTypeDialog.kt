/*
 * Shows a centered popup where the user picks one of two pay options and reports the choice to
 * payTypeCallback as an Int. onCreate binds the layout, marks alipayView as chosen to match the
 * initial payType of 2, and wires the click listeners. The two selection handlers update payType
 * and the selected and check-mark views together, so the field and the views stay in step. Closing
 * reports 0. Confirming reports the current payType, with any value other than 2 sent as 1, and
 * each handler dismisses the popup before invoking the callback.
 */
package com.common.withdraw.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.util.Log
import android.view.View
import androidx.databinding.DataBindingUtil
import com.common.withdraw.R
import com.common.withdraw.databinding.DialogWithdrawSelectPayTypeBinding
import com.lxj.xpopup.core.CenterPopupView

/**
 * Dialog to choose Wechat (1) or Alipay (2) as the withdraw pay type.
 */
@SuppressLint("ViewConstructor")
class WithdrawSelectPayTypeDialog(
    activity: Activity,
    money: Double,
    private val payTypeCallback: (Int) -> Unit
) : CenterPopupView(activity) {

    /**
     * Closing always reports 0, whatever option is currently chosen.
     */
    private fun onCancelClick(view: View) {
        dismiss()
        payTypeCallback(0)
    }

    /**
     * 2 stays 2 and any other value becomes 1. Example: tapping wechatView sets payType to 1, so
     * confirm reports 1.
     */
    private fun onConfirmClick(view: View) {
        if (payType == 2) {
            dismiss()
            payTypeCallback(2)
        } else {
            dismiss()
            payTypeCallback(1)
        }
    }

    /**
     * Sets payType to 1 and flips both selected flags and both check marks, so only one row
     * appears chosen; onAlipaySelected mirrors it with 2.
     */
    private fun onWechatSelected(
        bindings: DialogWithdrawSelectPayTypeBinding,
        view: View
    ) {
        payType = 1
        bindings.wechatView.isSelected = true
        bindings.alipayView.isSelected = false
        bindings.alipayCheckView.visibility = View.GONE
        bindings.wechatCheckView.visibility = View.VISIBLE
    }

    private fun onAlipaySelected(
        bindings: DialogWithdrawSelectPayTypeBinding,
        view: View
    ) {
        payType = 2
        bindings.wechatView.isSelected = false
        bindings.alipayView.isSelected = true
        bindings.alipayCheckView.visibility = View.VISIBLE
        bindings.wechatCheckView.visibility = View.GONE
    }

    /**
     * Starts at 2, so confirming without tapping a row reports 2. The field is public and
     * writable, but the views only change when a selection handler runs.
     */
    var payType = 2;

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_withdraw_select_pay_type
    }

    override fun onCreate() {
        super.onCreate()
        // If bind yields null, the guarded block skips all view setup and no listeners are
        // attached.
        val bindings = DataBindingUtil.bind<DialogWithdrawSelectPayTypeBinding>(contentView)
        bindings?.run {
            closeView.setOnClickListener {
                onCancelClick(it)
            }
            // Net effect of these three assignments: only alipayView is selected and its check
            // mark is shown, matching the default payType of 2.
            wechatView.isSelected = true
            alipayView.isSelected = true
            wechatView.isSelected = false;

            alipayCheckView.visibility = View.VISIBLE


            wechatView.setOnClickListener {
                // 微信选中逻辑
                onWechatSelected(this, it)
            }

            alipayView.setOnClickListener {
                // 支付宝选中逻辑
                onAlipaySelected(this, it)
            }

            confirmView.setOnClickListener {
                onConfirmClick(it)
            }

        }

    }

    override fun onDismiss() {
        super.onDismiss()
        Log.e("zhangsan", "onDismiss---");
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e("zhangsan", "onDestroy---")
    }

    fun setChecked(checked: Boolean) {}

}
