package com.common.withdraw.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.common.withdraw.tixian.WithdrawBaseViewModel
import com.ralrolio.common_business.base.BaseDialogFragmentNew

/**
 * Base of the dialogs that withdraw through WithdrawBaseViewModel: runs the steps the engine hands to the
 * screen (a bind of the chosen channel, the captcha, the phone check). isDismissible lets back and an outside
 * touch close it; resetDialogState closes it.
 */
abstract class BaseWithdrawDialogFragment<VM : WithdrawBaseViewModel, DB : ViewDataBinding> : BaseDialogFragmentNew<VM, DB>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        super.onCreateView(inflater, container, savedInstanceState).also {
            // Set after super has built the view. The dialog is null when the fragment is not
            // shown as a dialog, hence the safe call.
            isCancelable = isDismissible()
            dialog?.setCanceledOnTouchOutside(isDismissible())
        }

    override fun createObserver() {
        // txType 1 starts the WeChat bind; every other value starts the Alipay bind.
        mViewModel.txTypeLiveData.observe(this) { if (it == 1) mViewModel.startWxBind() else mViewModel.startZfbBind() }
        // A false value is ignored; only true starts the step.
        mViewModel.verifyCaptchaLiveData.observe(this) { if (it) mViewModel.showYiDunCaptcha() }
        mViewModel.verifyPhoneLiveData.observe(this) { if (it) mViewModel.yiDunVerifyPhone() }
    }

    /** Data handed to the dialog after it is made. */
    open fun onBindData(item: Any?) {}

    /**
     * False by default: neither back nor a touch outside closes the dialog.
     */
    open fun isDismissible() = false

    /** Closes the dialog. */
    fun resetDialogState() = onDismiss(null)

    fun isGone() = isActivityGone()
}
