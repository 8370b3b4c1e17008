package com.common.withdraw.tixian

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.garrilix.mvvm.base.BaseVmDbFragment

/**
 * Base of the screens that withdraw through WithdrawBaseViewModel: starts the engine with the activity,
 * runs the steps it hands to the screen (a bind of the chosen channel, the captcha, the phone check),
 * and stops it with the screen.
 */
abstract class WithdrawBaseFragment<VM : WithdrawBaseViewModel, DB : ViewDataBinding> : BaseVmDbFragment<VM, DB>() {

    override fun initView(savedInstanceState: Bundle?) {
        // The engine is given the activity before any step can run.
        mViewModel.init(mActivity)
    }

    override fun createObserver() {
        // txType 1 starts the WeChat bind; any other value starts Alipay. A false check flag is
        // ignored.
        mViewModel.txTypeLiveData.observe(this) { if (it == 1) mViewModel.startWxBind() else mViewModel.startZfbBind() }
        mViewModel.verifyCaptchaLiveData.observe(this) { if (it) mViewModel.showYiDunCaptcha() }
        mViewModel.verifyPhoneLiveData.observe(this) { if (it) mViewModel.yiDunVerifyPhone() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the engine when the screen goes, after super has run.
        mViewModel.clear()
    }
}
