/*
 * Shows a centered popup offering a fixed cash withdrawal to Alipay, and runs the withdrawal in
 * one or two steps. A withdraw click calls loginViewModel.withdraw() directly, or, while the
 * config flag is_show_zfb_sign_in is true, first runs AlipayAuthHelper, whose onAlipayBindSuccess
 * clears that flag and then withdraws. The result comes back through the LiveData observed in
 * onCreate and lands in handleWithdrawResult, which reports success to withdrawResultListener and
 * dismisses. A close click reports to closeListener instead. The view model lives in the
 * companion, so every dialog instance shares it.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.animation.AnimationUtils
import androidx.databinding.DataBindingUtil
import com.garrilix.common.app.AdShowState
import com.garrilix.common.bean.TargetWithdrawResultBean
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.utils.ClickUtil
import com.garrilix.common.utils.DialogUtils
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogTargetWithdrawBinding
import com.garrilix.walk.home.model.LoginViewModel
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import unnamed.AdConfigHolder
import unnamed.AlipayAuthCallback
import unnamed.AlipayAuthHelper
import unnamed.StatisticsManager

@SuppressLint("ViewConstructor")
class TargetWithdrawDialog(
    private val mActivity: Activity,
    private val withdrawResultListener: (String) -> Unit,
    private val closeListener: () -> Unit
) : CenterPopupView(mActivity), AlipayAuthCallback {

    private var binding: DialogTargetWithdrawBinding? = null
    private var helper: AlipayAuthHelper? = null

    companion object {
        /**
         * Created on first use and held in the companion, so one view model serves every dialog
         * instance, and each onCreate adds another observer to the same result stream.
         */
        private val loginViewModelLazy: Lazy<LoginViewModel> = lazy { LoginViewModel() }
        private val loginViewModel
            get() = loginViewModelLazy.value
        fun show(
            mActivity: Activity,
            withdrawResultListener: (String) -> Unit,
            closeListener: () -> Unit
        ) {
            // The builder comes first so that asCustom can attach the popup to it before show
            // runs; the popup gets the full screen width.
            val builder = DialogUtils.createBuilder(mActivity).apply {
                popupWidth(ScreenUtils.getScreenWidth(mActivity))
                maxWidth(ScreenUtils.getScreenHeight(mActivity))
            }
            val view: BasePopupView = TargetWithdrawDialog(
                mActivity,
                { withdrawResultListener(it) },
                { closeListener() }
            )
            builder.asCustom(view)
            view.show()
            onViewCreated(view)
        }
        fun onViewCreated(view: BasePopupView) {
        }
    }

    private fun observeViewModel() {
        // The observer is bound to this popup as its lifecycle owner; a null value counts as a
        // failed payout in handleWithdrawResult.
        loginViewModel.withdrawResult().observe(this) {
            handleWithdrawResult(it)
        }
    }

    private fun handleWithdrawResult(bean: TargetWithdrawResultBean?) {
        // Results that arrive after the hosting activity is destroyed are dropped, so no tracking,
        // listener call, toast or dismiss happens then.
        if (mActivity.isDestroyed) return
        if (bean != null) {
            StatisticsManager.getInstance().track(AdShowState.instance, "1yuanpopup-withdraw-success")
            // Marks the payout as done in the shared config; a missing money value is reported as
            // "0.00" both to the listener and in the toast.
            AdConfigHolder.config.rta_is_tx = true
            withdrawResultListener(bean.money ?: "0.00")
            ToastHelper.showToast("支付宝成功打款${bean.money ?: "0.00"}元", true)
            dismiss()
        } else {
            ToastHelper.showToast("支付宝打款失败，请重试")
        }
    }

    override fun getImplLayoutId() = R.layout.dialog_target_withdraw

    override fun onAuthFailed(reason: String?) {
        if (mActivity.isDestroyed) return
        ToastHelper.showToast("未授权成功，提现失败")
    }

    override fun onAlipayBindSuccess() {
        if (mActivity.isDestroyed) return
        StatisticsManager.getInstance().track(AdShowState.instance, "1yuanpopup-alipay-success")
        // Clearing this flag means the next withdraw click skips authorization and calls withdraw
        // directly.
        AdConfigHolder.config.is_show_zfb_sign_in = false
        ToastHelper.showToast("绑定支付宝成功")
        loginViewModel.withdraw()
    }

    override fun onCreate() {
        super.onCreate()
        // Binds the layout inflated from getImplLayoutId; the binding must exist before the click
        // handler and the texts below are set.
        binding = DataBindingUtil.bind(popupImplView)
        // This popup is passed as the AlipayAuthCallback, so auth results arrive in onAuthFailed
        // or onAlipayBindSuccess.
        helper = AlipayAuthHelper(mActivity, this)
        binding?.run {
            clickHandler = ClickHandler()
            val price = AdConfigHolder.config?.rta_money ?: "0.00"
            val spanString = SpannableString("${price}元")
            val length = spanString.length
            //最后一个字改成27
            spanString.setSpan(AbsoluteSizeSpan(27, true), length - 1, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding?.tvMoney?.text = spanString
            binding?.btnWithdraw?.animation = AnimationUtils.loadAnimation(mActivity, R.anim.btn_scale_anim)
        }
        observeViewModel()
    }

    override fun onShow() {
        super.onShow()
        StatisticsManager.getInstance().track(AdShowState.instance, "1yuanpopup-show")
    }

    inner class ClickHandler {
        fun onWithdrawClick() {
            // The early return fires when isClickAllowed() is false, so a click only proceeds when
            // that call returns true.
            if (!ClickUtil.isClickAllowed()) return
            StatisticsManager.getInstance().track(AdShowState.instance, "1yuanpopup-withdraw")
            // Only an explicit true routes to authorization; a null config or a false flag
            // withdraws at once.
            if (AdConfigHolder.config?.isIs_show_zfb_sign_in == true) {
                helper?.auth()
            } else {
                loginViewModel.withdraw()
            }
        }
        fun onCloseClick() {
            StatisticsManager.getInstance().track(AdShowState.instance, "1yuanpopup-close")
            // Dismisses before notifying closeListener; the close path never calls
            // withdrawResultListener.
            dismiss()
            closeListener()
        }
    }

}
