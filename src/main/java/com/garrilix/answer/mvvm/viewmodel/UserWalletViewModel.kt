package com.garrilix.answer.mvvm.viewmodel

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.qcjb.AnswerWithdrawBean
import com.garrilix.common.bean.qcjb.TakeLivesBean
import com.garrilix.common.bean.qcjb.YiDunVerifyBean
import com.garrilix.common.bean.qcjb.YiDunVerifyErrorBean
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.event.CallbackType
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.NetworkApi
import com.garrilix.common.network.Resource
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.BindWechatListener
import unnamed.RequestCallback
import unnamed.UserManager
import unnamed.WechatBindHelper

/**
 * The quiz wallet: its info, the two-phase withdrawal, the WeChat bind, the phone and captcha checks, the
 * limited activity's sign-up and the free lives. A failed call's message is toasted; its data is null.
 */
class UserWalletViewModel : BaseViewModel(), BindWechatListener {
    val withdrawInfoState = MutableLiveData<Resource<AnswerWithdrawBean.Result>>()
    val withdrawResultData = MutableLiveData<WithdrawResult?>()
    val signUpResultData = MutableLiveData<String?>()
    val takeLivesData = MutableLiveData<TakeLivesBean.Result?>()
    val bindWxData = MutableLiveData<Boolean>()
    val verifyPhoneData = MutableLiveData<Boolean>()
    val captchaVerifyData = MutableLiveData<YiDunVerifyBean.Result>()
    val captchaErrorData = MutableLiveData<YiDunVerifyErrorBean.Result?>()
    private var wechat: WechatBindHelper? = null

    /**
     * Evaluated anew on every call, so each request gets its own NetworkApi.with(this).
     */
    private val api get() = NetworkApi.with(this)
    /**
     * Read each time a check is sent, so the current user goes with it.
     */
    private val userId get() = UserManager.getInstance().getUserId()

    /** Toasts the failure, then hands null on. */
    private fun <T> fail(data: MutableLiveData<T?>) = { e: unnamed.ErrorInfo ->
        ToastHelper.show(e.errMsg)
        data.value = null
    }

    /**
     * A failure becomes an error Resource rather than a toast. Success wraps the result even when
     * it is null.
     */
    fun loadWithdrawInfo() = api.walletInfo(RequestCallback({ withdrawInfoState.value = Resource.success(it) },
        { withdrawInfoState.value = Resource.error(it.errMsg) }))

    /** phase "1" checks the withdrawal, "2" pays it out; withdrawType "1" WeChat, "2" Alipay. */
    fun withdraw(phase: String, withdrawId: String, withdrawType: String) =
        api.walletWithdraw(phase, withdrawId, withdrawType, RequestCallback({ withdrawResultData.value = it }, fail(withdrawResultData)))

    /**
     * Only bm_is_success is kept; a failure posts null after its toast.
     */
    fun signUpActivity() = api.walletSignUp(RequestCallback({ signUpResultData.value = it?.bm_is_success }, fail(signUpResultData)))

    /** The day's free lives; the wallet is read again after. */
    fun takeLives() = api.takeLives(RequestCallback({
        // The lives are posted first, then the wallet reloads, so withdrawInfoState updates after
        // takeLivesData.
        takeLivesData.value = it
        loadWithdrawInfo()
    }, fail(takeLivesData)))

    /** WeChat's sign-in: its code comes back as a BindWXEvent for the wallet, then goes to bindWx. */
    fun requestWxAuth(activity: Activity) {
        // Kept so that bindWx can finish the bind; the callback type tags the answer for the
        // wallet.
        wechat = WechatBindHelper(activity, this).also { it.startBind(CallbackType.USER_WALLET.toString()) }
    }

    fun bindWx(code: String) {
        // Does nothing unless requestWxAuth ran first in this ViewModel.
        wechat?.bindByCode(code)
    }

    override fun onBindWechatSuccess(bean: WechatBean?) {
        // The bound account itself is not kept; observers get only success.
        bindWxData.value = true
    }

    override fun onBindWechatFail(s: String?) {
        bindWxData.value = false
    }

    /**
     * Any failure posts false without a toast, whatever its message.
     */
    fun verifyPhone(token: String, accessCode: String) =
        api.yiDunPhoneAuth(userId, token, accessCode, RequestCallback({ verifyPhoneData.value = true }, { verifyPhoneData.value = false }))

    /**
     * A null answer and a failure both post a failed result, so observers always get a value.
     */
    fun verifyCaptcha(validate: String, captchaId: String) = api.yiDunVerify(userId, validate, captchaId,
        RequestCallback({ captchaVerifyData.value = it ?: YiDunVerifyBean.Result(false) }, { captchaVerifyData.value = YiDunVerifyBean.Result(false) }))

    /**
     * A failure is toasted and posts null.
     */
    fun captchaFailed() = api.reportYiDunVerifyError(RequestCallback({ captchaErrorData.value = it }, fail(captchaErrorData)))
}
