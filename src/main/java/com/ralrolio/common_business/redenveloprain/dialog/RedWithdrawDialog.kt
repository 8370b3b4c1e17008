/*
 * Shows a centered withdraw popup whose icon depends on withdrawType, and reports the user's
 * choice through callback, passing 0 on close and 1 on confirm and dismissing after each.
 */
package com.ralrolio.common_business.redenveloprain.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import androidx.databinding.DataBindingUtil
import com.ralrolio.common_business.R
import com.ralrolio.common_business.databinding.DialogRedWithdrawBinding
import com.lxj.xpopup.core.CenterPopupView
import unnamed.clickDebounce as clickDelay

// 提现弹窗
@SuppressLint("ViewConstructor")
class RedWithdrawDialog constructor(
    activity: Activity,
    private val withdrawType : Int,
    private val callback : ((Int) -> Unit)
) : CenterPopupView(activity) {

    /**
     * Stays null until onCreate binds the inflated layout, so it is only usable after that.
     */
    var binding : DialogRedWithdrawBinding? = null

    override fun getImplLayoutId() : Int {
        return R.layout.dialog_red_withdraw
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()

        // dialog绑定内容
        binding = DataBindingUtil.bind(popupImplView)

        // A withdrawType of 2 picks the red_zfb_small icon, and every other value falls back to
        // icon_wx.
        binding?.let { dialogView ->
            dialogView.tvWithdrawType.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (withdrawType == 2) R.mipmap.red_zfb_small else R.mipmap.icon_wx, 0, 0, 0)
            // 关闭
            dialogView.btnClose.setOnClickListener {
                onCloseClick(it)
            }
            // 确认提现
            dialogView.ensureTv.clickDelay(500) {
                // The callback runs before dismiss, so the caller gets the result while the popup
                // is still open.
                callback(1)
                dismiss()
            }

        }
    }

    private fun onCloseClick(view: View) {
        callback(0)
        dismiss()
    }

}
