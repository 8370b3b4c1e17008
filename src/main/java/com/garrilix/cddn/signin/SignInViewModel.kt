package com.garrilix.cddn.signin

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garrilix.common.bean.NewSignInResultBean
import com.garrilix.common.bean.qcjb.YiDunVerifyBean
import com.garrilix.common.bean.qcjb.YiDunVerifyErrorBean
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.NetworkApi
import unnamed.RequestCallback
import unnamed.UserManager

/** The sign-in withdraw's server calls; each answer goes to its LiveData. */
class SignInViewModel : ViewModel() {
    /** A withdrawal's answer, null when it failed (the server's message is toasted). */
    val signInResult = MutableLiveData<NewSignInResultBean?>()
    val phoneVerifyResult = MutableLiveData<Boolean>()
    val yiDunVerifyResult = MutableLiveData<YiDunVerifyBean.Result?>()
    val yiDunVerifyError = MutableLiveData<YiDunVerifyErrorBean.Result?>()

    /** Whether the user passed the RTA reward's ad check. */
    val adResult = MutableLiveData<Boolean>()

    /**
     * Read each time a check is sent, so the current user goes with it.
     */
    private val userId get() = UserManager.getInstance().getUserId()

    /**
     * Only an explicit true passes; a null result or a failure reports false.
     */
    fun requestAdCaptcha() = NetworkApi.with(this).signInAdCaptcha(
        RequestCallback({ adResult.value = it?.result == true }, { adResult.value = false }))

    fun onAuthSuccess(token: String, carrier: String) = NetworkApi.with(this).yiDunPhoneAuth(userId, token, carrier,
        RequestCallback({ phoneVerifyResult.value = true }, { phoneVerifyResult.value = false }))

    /** A passed check posts its result; one the server turns down ends the flow with a toast. */
    fun verifyCaptcha(validate: String, captchaId: String) = NetworkApi.with(this).yiDunVerify(userId, validate, captchaId,
        RequestCallback({
            // A null or false result posts nothing; the user sees only the toast.
            if (it?.result == true) yiDunVerifyResult.value = it else ToastHelper.showToast("验证失败，请重新验证!")
        }, { ToastHelper.showToast("验证失败，请重新验证!") }))

    fun onYiDunFail() = NetworkApi.with(this).reportYiDunVerifyError(
        RequestCallback({ yiDunVerifyError.value = it }, { ToastHelper.showToast(it.errMsg) }))

    /** Phase "1" checks the withdrawal, "2" pays it; txType "2" is Alipay. */
    fun withdraw(type: String, money: String, withdrawId: String, txType: String, phase: String) =
        NetworkApi.with(this).withdraw(withdrawId, money, phase, type, txType, RequestCallback({
            // The requested money is kept alongside the answer, even when the answer is null.
            signInResult.value = NewSignInResultBean(money, it)
        }, {
            ToastHelper.showToast(it.errMsg)
            // A null value marks the failure for the observer, after the toast.
            signInResult.value = null
        }))
}
