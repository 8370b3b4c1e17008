package com.garrilix.walk.home.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garrilix.common.bean.RandomTxResultBean
import com.garrilix.common.bean.qcjb.YiDunVerifyBean
import com.garrilix.common.bean.qcjb.YiDunVerifyErrorBean
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.NetworkApi
import unnamed.RequestCallback
import unnamed.UserManager

/** The random withdraw's server calls; each answer goes to its LiveData. */
class HomeRandomTxViewModel : ViewModel() {
    /**
     * Each LiveData keeps its last value, so a new observer gets the latest answer at once.
     */
    private val result = MutableLiveData<RandomTxResultBean?>()
    private val phone = MutableLiveData<Boolean>()
    private val yiDun = MutableLiveData<YiDunVerifyBean.Result?>()
    private val yiDunFail = MutableLiveData<YiDunVerifyErrorBean.Result?>()

    /**
     * Read at each call, so the user logged in at that moment is the one sent.
     */
    private val userId get() = UserManager.getInstance().getUserId()

    /** A withdrawal's answer, null when it failed (the server's message is toasted). */
    fun randomTxResult(): LiveData<RandomTxResultBean?> = result

    fun phoneVerified(): LiveData<Boolean> = phone

    fun yiDunResult(): LiveData<YiDunVerifyBean.Result?> = yiDun

    fun yiDunError(): LiveData<YiDunVerifyErrorBean.Result?> = yiDunFail

    /** Round "1" checks the withdrawal, "2" pays it; txType "2" is Alipay. */
    fun requestWithdraw(type: String, amount: String, withdrawId: String, txType: String, round: String) =
        NetworkApi.with(this).withdraw(withdrawId, amount, round, type, txType, RequestCallback({
            // The amount asked for is paired with the server's reply.
            result.value = RandomTxResultBean(amount, it)
        }, {
            ToastHelper.showToast(it.errMsg)
            // null tells observers the withdrawal failed. The toast has already shown why.
            result.value = null
        }))

    fun verifyPhone(ydToken: String, accessCode: String) = NetworkApi.with(this).yiDunPhoneAuth(userId, ydToken, accessCode,
        RequestCallback({ phone.value = true }, { phone.value = false }))

    /** A check the server turns down counts as a failed one. */
    fun verifyCaptcha(validate: String, captchaId: String) = NetworkApi.with(this).yiDunVerify(userId, validate, captchaId,
        RequestCallback({ if (it?.result == true) yiDun.value = it else resetCaptcha() }, { resetCaptcha() }))

    /** Reports a failed check; the answer says whether the day's tries are used up. */
    fun resetCaptcha() = NetworkApi.with(this).reportYiDunVerifyError(
        RequestCallback({ yiDunFail.value = it }, { ToastHelper.showToast(it.errMsg) }))
}
