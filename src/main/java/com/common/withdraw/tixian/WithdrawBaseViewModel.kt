/*
 * Runs a cash withdrawal flow. It picks WeChat (txType 1) or Alipay (txType 2) as the channel,
 * makes sure that account is bound, asks for captcha or phone verification when the server flags
 * them, then sends a prepay request followed by the real withdraw request. Every step that
 * finishes clears its own flag and calls back into verifyAndWithdraw or
 * verifyAndWithdrawBySelectType with the shared txInfoBean, chosen by withdrawSelectMode, so the
 * same checks run again until withDraw is reached. init must be called with an Activity before
 * binding or EventBus events can work, and clear undoes the registration. Progress goes out
 * through callback codes and LiveData that the UI observes.
 */
package com.common.withdraw.tixian

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.common.withdraw.dialog.WithdrawSelectPayTypeDialog
import com.common.withdraw.util.YiDunAuthUtil
import com.garrilix.common.app.AdShowState
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.bean.walk.BindWXEvent
import com.garrilix.common.bean.walk.UserVerityEvent
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.event.BindZfbEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.NetworkApi
import com.garrilix.common.utils.RouterUtil
import com.lxj.xpopup.XPopup
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener
import java.lang.ref.WeakReference
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityUtils as ActivityUtil
import unnamed.AlipayBindHelper
import unnamed.BindAlipayListener
import unnamed.BindWechatListener
import unnamed.GsonUtils
import unnamed.LogUtil
import unnamed.RequestCallback
import unnamed.UserManager
import unnamed.WechatBindHelper

/**
 * Open so screens can subclass it. The runtime simple class name is used as a matching key for
 * WeChat bind events and phone-auth returns, so an instance only reacts to flows that it started
 * itself.
 */
open class WithdrawBaseViewModel : BaseViewModel(), BindWechatListener, BindAlipayListener {

    private val logTag = "xiaoming"
    /**
     * Weak handle used to build the bind helpers and the captcha configuration. The strong
     * activity property below is separate and is only nulled by clear.
     */
    private var activityRef: WeakReference<Activity>? = null

    /**
     * When true, withDraw sends the request to the task endpoint with task_id instead of the
     * generic endpoint.
     */
    var isTaskWithdraw: Boolean = false

    /**
     * Written by each entry method and read at every resume point, so a flow that pauses for
     * binding, captcha, phone or prepay comes back through the same entry it started from.
     */
    var withdrawSelectMode = 0 // 0:普通提现，1：选择提现方式流程
        private set

    /**提现来源**/
    var withdrawFlag: Int = 0
        /**
         * Holds the source argument of the most recent entry call.
         */
        private set

    // 流程回调：callback(type, payload)
    var callback: (Int, Any?) -> Unit = { _, _ -> }

    private var authHelper: WechatBindHelper? = null // 微信绑定管理类
    private var zfbBindHelper: AlipayBindHelper? = null // 支付宝绑定管理类

    private var captchaListener: CaptchaListener? = null
    /**
     * When true, verifyAndWithdrawBySelectType opens the channel picker instead of proceeding. The
     * picker sets it back to false once a channel is chosen, so the next entry goes on to the
     * checks.
     */
    var isShowPayDialog = false

    var activity: Activity? = null
        private set

    //是否是九宫格抽奖流程
    private var isNineLottery = false
    /**
     * When true, an unbound channel is reported through txTypeLiveData instead of starting the
     * bind helper directly.
     */
    private var isPhoneMode = false

    /**
     * Shared, mutable state of the current withdrawal. Bind, captcha, phone and prepay callbacks
     * flip its flags and then pass it back into the entry methods.
     */
    var txInfoBean: WithdrawInfoBean? = null //临时保存提现的信息，用于流程回调响应
        private set

    /**
     * Undoes init: it unregisters from EventBus and drops the strong activity reference. The
     * helpers keep the Activity they were created with.
     */
    open fun clear() {
        Log.e("xiaoming", "eventbus-unregister:${this::class.java.simpleName}")
        EventBus.getDefault().unregister(this)
        activity=null
    }

    /**
     * Emits the channel type (1 or 2) that still needs binding, in phone mode or after a pick in
     * the channel dialog.
     */
    val txTypeLiveData: MutableLiveData<Int> = MutableLiveData()
    /**
     * Set to true when is_verify_captcha blocks the withdrawal. The observer is expected to start
     * the captcha step.
     */
    val verifyCaptchaLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Set to true when is_verify_phone blocks the withdrawal. It is only reached once the captcha
     * flag is already false.
     */
    val verifyPhoneLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Receives the finished WithdrawInfoBean with tips filled in after a non-prepay request
     * succeeds.
     */
    val withdrawInfoLiveData: MutableLiveData<WithdrawInfoBean> = MutableLiveData()
    val withdrawResultLiveData: MutableLiveData<WithdrawResult> = MutableLiveData()
    private val bindTxTypeLiveData: MutableLiveData<Int> = MutableLiveData()
    val nineLotteryLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Set to true after a prepay succeeds on a bean that needs a video. The flow then stops here
     * until something calls back in.
     */
    val withdrawVideoLiveData: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Set to the class simple name just before opening the SMS auth screen, so that only this
     * instance resumes when UserVerityEvent arrives.
     */
    private var authPosition = ""

    fun init(activity: Activity) {
        this.activity = activity
        this.activityRef = WeakReference(activity)
        // EventBus throws if the same subscriber is registered twice, so repeated init calls are
        // guarded here.
        if (!EventBus.getDefault().isRegistered(this)) //订阅事件
        {
            EventBus.getDefault().register(this)
        }
        activityRef?.get()?.let {
            // Prefetches for the one-pass phone login used later by yiDunVerifyPhone. The
            // completion block is empty.
            YiDunAuthUtil.getInstance().initAndPrefetch(it) {  }
            // The helpers report back through this object's BindWechatListener and
            // BindAlipayListener methods.
            authHelper = WechatBindHelper(it, this)
            zfbBindHelper = AlipayBindHelper(it, this)
        }
    }

    override fun onBindWechatFail(s: String?) {
        ToastHelper.show("绑定失败，请稍后再试！")
        callback(0, null)
    }

    override fun onBindWechatSuccess(bean: WechatBean?) {
        callback(6, null)
        if (txInfoBean == null) {
            return
        }
        txInfoBean?.bind_wx = true
        bindTxTypeLiveData.value = txInfoBean?.txType
        // Once WeChat is marked bound, the flow resumes only when the helper's fromType is 0. Any
        // other value stops after the bind state update.
        if(authHelper?.fromType !=0){
            return
        }
        when (withdrawSelectMode) {
            0 -> verifyAndWithdraw(txInfoBean)
            else -> verifyAndWithdrawBySelectType(txInfoBean)
        }
    }

    override fun onBindAlipayFail(s: String?) {
        ToastHelper.show("绑定失败，请稍后再试！")
        callback(0, null)
    }

    override fun onBindAlipaySuccess() {
        // Unlike the WeChat path, an Alipay bind always resumes the flow when a bean is pending.
        callback(5, null)
        if (txInfoBean == null) {
            return
        }
        txInfoBean?.bind_zfb = true
        bindTxTypeLiveData.value = txInfoBean?.txType
        when (withdrawSelectMode) {
            0 -> verifyAndWithdraw(txInfoBean)
            else -> verifyAndWithdrawBySelectType(txInfoBean)
        }
    }

    /**核心流程：单入口，按类型分支**/
    fun verifyAndWithdraw(info: WithdrawInfoBean?, source:Int=0) {
        // Reached again on every resume. The channel is recomputed each time from money and the
        // bind flags, so anything set earlier in txType is overwritten.
        withdrawSelectMode=0
        this.withdrawFlag = source
        val withdrawInfo: WithdrawInfoBean = info ?: return
        // Example: money 0.5 with only Alipay bound gives 2, money 0.5 with both bound gives 1,
        // and money 0.2 gives 2 whatever is bound.
        if (withdrawInfo.money >= 0.3) {
            if (withdrawInfo.bind_zfb && !withdrawInfo.bind_wx) {
                withdrawInfo.txType = 2
            } else {
                withdrawInfo.txType = 1
            }
        } else {
            withdrawInfo.txType = 2
        }
        this.txInfoBean = withdrawInfo

        // An unbound channel stops the flow here. The bind success callback sets the flag and
        // comes back in.
        when (withdrawInfo.txType) {
            1 -> { //微信
                if (!withdrawInfo.bind_wx) {
                    if (isPhoneMode) {
                        txTypeLiveData.value = withdrawInfo.txType
                    } else {
                        startWxBind()
                    }
                    return
                }
            }
            2 -> { //支付宝
                if (!withdrawInfo.bind_zfb) {
                    if (isPhoneMode) {
                        txTypeLiveData.value = withdrawInfo.txType
                    } else {
                        startZfbBind()
                    }
                    return
                }
            }
        }
        // Only reached when the chosen channel is already bound.
        checkWithdrawPrerequisites(withdrawInfo)
    }

    /**
     * Same gating as verifyAndWithdraw, but it keeps the caller's txType instead of deriving one
     * from money. It can first route through the channel picker.
     */
    fun verifyAndWithdrawBySelectType(info: WithdrawInfoBean?, source:Int=0) {
        withdrawSelectMode=1
        this.withdrawFlag = source
        Log.e("xiaoming","txInfoBean:${GsonUtils.toJson(info)}")
        val withdrawInfo: WithdrawInfoBean = info ?: return
        this.txInfoBean = withdrawInfo

        if (isShowPayDialog) {
            showPayTypeSelectDialog(withdrawInfo.money)
            return
        }

        when (withdrawInfo.txType) {
            1 -> { //微信
                if (!withdrawInfo.bind_wx) {
                    if (isPhoneMode) {
                        txTypeLiveData.value = withdrawInfo.txType
                    } else {
                        startWxBind()
                    }
                    return
                }
            }

            2 -> { //支付宝
                if (!withdrawInfo.bind_zfb) {
                    if (isPhoneMode) {
                        txTypeLiveData.value = withdrawInfo.txType
                    } else {
                        startZfbBind()
                    }
                    return
                }
            }
        }
        checkWithdrawPrerequisites(withdrawInfo)
    }

    /**选择提现方式**/
    private fun showPayTypeSelectDialog(money: Double?) {
        // Nothing opens when activity is null (before init or after clear). A null money throws at
        // the !! below.
        activity?.let {
            XPopup.Builder(it).asCustom(
                WithdrawSelectPayTypeDialog(it, money!!) { type ->
                    if (type == 0) return@WithdrawSelectPayTypeDialog
                    txInfoBean?.txType = type
                    isShowPayDialog = false
                    // A chosen channel that is not bound is handed to the observer and the flow
                    // stops. A bound choice re-enters, and now skips the picker because the flag
                    // was cleared.
                    if (type == 2) {
                        txInfoBean?.takeIf { !it.bind_zfb }?.let {
                            txTypeLiveData.value = type
                            return@WithdrawSelectPayTypeDialog
                        }
                    }
                    if (type == 1) {
                        txInfoBean?.takeIf { !it.bind_wx }?.let {
                            txTypeLiveData.value = type
                            return@WithdrawSelectPayTypeDialog
                        }
                    }
                    verifyAndWithdrawBySelectType(txInfoBean)
                }
            )
                .show()
        }
    }


    /**微信绑定**/
    fun startWxBind() {
        AdShowState.setShowing(true)
        // The class simple name passed here becomes the position that onBindWxEvent compares
        // against.
        authHelper?.startBind(this::class.java.simpleName)
    }

    /**支付宝绑定**/
    fun startZfbBind() {
        AdShowState.setShowing(true)
        zfbBindHelper?.startBind(BindZfbEvent.BindZfbScene.COMMON_WITHDRAW)
    }

    /**易盾验证码流程**/
    fun showYiDunCaptcha() {
        AdShowState.setShowing(true)
        if (captchaListener == null) {
            captchaListener = object : CaptchaListener {
                override fun onClose(closeType: Captcha.CloseType) {
                    when (closeType) {
                        Captcha.CloseType.USER_CLOSE -> {
                            LogUtil.log(logTag, "YiDunVerify onClose 用户关闭验证码 ")
                            callback(0, null)
                        }
                        Captcha.CloseType.VERIFY_SUCCESS_CLOSE -> {
                            LogUtil.log(logTag, "YiDunVerify onClose 校验通过，流程自动关闭 ")
                        }
                        Captcha.CloseType.TIP_CLOSE -> {
                            LogUtil.log(logTag, "YiDunVerify onClose loading关闭")
                        }
                        else -> {}
                    }
                }
                override fun onError(code: Int, msg: String) {
                    LogUtil.log(logTag, "YiDunVerify code = $code msg = $msg")
                    callback(0, null)
                }
                override fun onReady() {
                    LogUtil.log(logTag, "YiDunVerify onReady")
                }
                override fun onValidate(result: String, validate: String, msg: String) {
                    LogUtil.log(logTag, "YiDunVerify result = $result validate = $validate msg = $msg")
                    // An empty validate token is reported to the server as a failure. A non-empty
                    // one goes to yiDunVerify with the current captcha_id.
                    if (TextUtils.isEmpty(validate)) {
                        LogUtil.log(logTag, "YiDunVerify 验证失败 ")
                        reportYiDunVerifyError()
                    } else {
                        LogUtil.log(logTag, "YiDunVerify 验证成功 ")
                        yiDunVerify(validate, txInfoBean?.captcha_id ?: "")
                    }
                }
            }
        }
        // With no captcha_id nothing is shown and callback is not called, so the flow simply
        // stops.
        if (!TextUtils.isEmpty(txInfoBean?.captcha_id)) {
            val captchaId = txInfoBean?.captcha_id ?: ""
            // Picture mode is chosen only when verify_mode equals the text of MODE_CAPTCHA. Any
            // other value, null included, gets the intelligent no-sense mode.
            val isPicMode = CaptchaConfiguration.ModeType.MODE_CAPTCHA.toString() == txInfoBean?.verify_mode
            LogUtil.log(logTag, "YiDunVerify captchaId = $captchaId isModeCaptcha = $isPicMode")
            val builder = CaptchaConfiguration.Builder()
                .captchaId(captchaId)
                .mode(if (isPicMode) CaptchaConfiguration.ModeType.MODE_CAPTCHA else CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE)
                .listener(captchaListener)
                .timeout(10000)
                .debug(AdShowState.isDebug())
            val configuration = builder.build(activityRef?.get())
            Captcha.getInstance().init(configuration).validate()
        }
    }

    fun reportYiDunVerifyError() {
        NetworkApi.with(this).reportYiDunVerifyError(
            RequestCallback(
                {
                    it?.let {
                        // When the server says attempts are used up, the flow is cancelled with
                        // code 0 and the captcha instance is torn down. Otherwise only the
                        // optional message is shown and the user may retry.
                        if (it.captcha_verify_out == true) {
                            callback(0, null)
                            try {
                                Captcha.getInstance().destroy()
                            } catch (e: Exception) { e.printStackTrace() }
                        }
                        if (!it.captcha_verify_out_text.isNullOrEmpty()) {
                            ToastHelper.show(it.captcha_verify_out_text)
                        }
                    }
                },
                {
                    ToastHelper.show(it.errMsg)
                }
            )
        )
    }

    /**
     * Server check of the captcha token. On success it clears is_verify_captcha, so the next pass
     * through checkWithdrawPrerequisites moves on to the phone check or withDraw.
     */
    fun yiDunVerify(validate: String, captchaId: String) {
        NetworkApi.with(this).yiDunVerify(
            UserManager.getInstance().getUserId(), validate, captchaId,
            RequestCallback(
                {
                    when {
                        it != null && it.result == true -> {
                            txInfoBean?.let { info ->
                                info.is_verify_captcha = false
                                callback(7, null)
                                // Passes the property, not the verified info, to whichever entry
                                // matches withdrawSelectMode.
                                if (withdrawSelectMode == 0) verifyAndWithdraw(txInfoBean) else verifyAndWithdrawBySelectType(txInfoBean)
                            }
                        }
                        else -> {
                            ToastHelper.show("验证失败，请重新验证!")
                            callback(0, null)
                        }
                    }
                },
                {
                    ToastHelper.show("验证失败，请重新验证!")
                    callback(0, null)
                }
            )
        )
    }

    /**
     * 1、当预提现成功后开始请求正式提现接口，
     * 2、当条件验证完不需要预提现直接走正式提现接口
     */
    @SuppressLint("NullSafeMutableLiveData")
    fun withDraw(txInfoBean: WithdrawInfoBean?) {

        // 九宫格抽奖提现流程
        if (isNineLottery) {
            // The nine-lottery flag is checked before the task flag, so it wins when both are set.
            withDrawForNineLottery(txInfoBean)
            return
        }

        // 任务中提现流程
        if (isTaskWithdraw) {
            withDrawForTask(txInfoBean)
            return
        }

        Log.e("xiaoming", "请求提现---")

        // The parameter shadows the txInfoBean property. Inside the callback, the bare name is the
        // argument, and this.txInfoBean is the shared state.
        NetworkApi.with(this).withdraw(
            txInfoBean?.withdraw_id,
            txInfoBean?.money?.toString().toString(),
            txInfoBean?.prepay?.toString().toString(),
            txInfoBean?.type ?: "",
            txInfoBean?.txType?.toString().toString(),
            RequestCallback(
                { result ->
                    val prepay = txInfoBean != null && txInfoBean.prepay == 1 //是否是预提现请求
                    // A prepay of 1 marks a pre-withdraw. On success it becomes 2, so the next
                    // pass through checkWithdrawPrerequisites runs the captcha and phone checks
                    // instead of sending another prepay.
                    if (prepay) {
                        this.txInfoBean?.prepay = 2 // 修改状态为正式提现
                        if(txInfoBean?.isNeedWithdrawVideo==true){
                            withdrawVideoLiveData.value=true
                        }else{
                            if (withdrawSelectMode == 0) {
                                verifyAndWithdraw(this.txInfoBean)
                            } else {
                                verifyAndWithdrawBySelectType(this.txInfoBean)
                            }
                        }

                    } else {
                        callback(9, null)
                        // Copies the channel onto the server result, defaulting to 1 (WeChat).
                        result?.txType = txInfoBean?.txType ?: 1
                        txInfoBean?.tips = result?.withdraw_tips2 ?: ""
                        txInfoBean?.answerTips=result?.withdraw_tips?:""

                        // Throws if withDraw was called with null.
                        withdrawInfoLiveData.value = txInfoBean!!
                    }
                },
                {
                    ToastHelper.show(it.errMsg)
                    callback(0, null)
                }
            )
        )
    }

    @SuppressLint("NullSafeMutableLiveData")
    fun withDrawForNineLottery(txInfoBean: WithdrawInfoBean?) {
        Log.e("xiaoming", "请求提现---")
        NetworkApi.with(this).withdrawForNineLottery(
            txInfoBean?.withdraw_id,
            txInfoBean?.money?.toString().toString(),
            txInfoBean?.prepay?.toString().toString(),
            txInfoBean?.type ?: "",
            txInfoBean?.txType?.toString().toString(),
            RequestCallback(
                { result ->
                    val prepay = txInfoBean != null && txInfoBean.prepay == 1 //是否是预提现请求
                    if (prepay) {
                        this.txInfoBean?.prepay = 2 // 修改状态为正式提现
                        if (txInfoBean?.isNeedWithdrawVideo == true) {
                            withdrawVideoLiveData.value = true
                        } else {
                            if (withdrawSelectMode == 0) {
                                verifyAndWithdraw(this.txInfoBean)
                            } else {
                                verifyAndWithdrawBySelectType(this.txInfoBean)
                            }
                        }
                    } else {
                        callback(9, null)
                        result?.txType = txInfoBean?.txType ?: 1
                        txInfoBean?.tips = result?.withdraw_tips2 ?: ""
                        txInfoBean?.answerTips = result?.withdraw_tips ?: ""
                        withdrawInfoLiveData.value = txInfoBean!!
                    }
                },
                {
                    ToastHelper.show(it.errMsg)
                    callback(0, null)
                }
            )
        )
    }

    @SuppressLint("NullSafeMutableLiveData")
    fun withDrawForTask(txInfoBean: WithdrawInfoBean?) {
        Log.e("xiaoming", "请求提现---")
        NetworkApi.with(this).withdrawForTask(
            txInfoBean?.task_id,
            txInfoBean?.money?.toString().toString(),
            txInfoBean?.prepay?.toString().toString(),
            txInfoBean?.type ?: "",
            txInfoBean?.txType?.toString().toString(),
            RequestCallback(
                { result ->
                    val prepay = txInfoBean != null && txInfoBean.prepay == 1 //是否是预提现请求
                    if (prepay) {
                        this.txInfoBean?.prepay = 2 // 修改状态为正式提现
                        if (txInfoBean?.isNeedWithdrawVideo == true) {
                            withdrawVideoLiveData.value = true
                        } else {
                            Log.e("xiaoming", "预提现成功--开始正式提现")
                            if (withdrawSelectMode == 0) {
                                verifyAndWithdraw(this.txInfoBean)
                            } else {
                                verifyAndWithdrawBySelectType(this.txInfoBean)
                            }
                        }
                    } else {
                        callback(9, null)
                        txInfoBean?.tips = result?.withdraw_tips2 ?: ""
                        txInfoBean?.answerTips = result?.withdraw_tips ?: ""
                        withdrawInfoLiveData.value = txInfoBean!!
                        withdrawResultLiveData.value = result
                    }
                },
                {
                    ToastHelper.show(it.errMsg)
                    callback(0, null)
                }
            )
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindWxEvent(bindWXEvent: BindWXEvent?){
        Log.e("xiaoming","绑定微信成功--simpleName:${this::class.java.simpleName}")
        // Only a non-empty code whose position equals this class's simple name is submitted. That
        // position was set in startWxBind, so other subscribed instances ignore the event.
        if(bindWXEvent != null && !TextUtils.isEmpty(bindWXEvent.code)&&bindWXEvent.position ==  this::class.java.simpleName){
            submitWxBindCode(bindWXEvent.code)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserVerityEvent(userVerityEvent: UserVerityEvent?) {
        Log.e(logTag, "认证成功--authPosition:${authPosition}")
        if (userVerityEvent != null) {
            if (authPosition == this::class.java.simpleName) {
                continueWithdrawAfterPhone()
            }
        }
    }

    /**设置当前环境是九宫格横屏抽奖模式**/
    fun setNineLotteryFlag(isNineLottery: Boolean){
        // Switches withDraw to the nine-lottery endpoint for every later request on this instance.
        this.isNineLottery=isNineLottery
    }

    fun submitWxBindCode(code: String) {
        authHelper?.bindByCode(code)
    }

    /**************************手机认证************************************/

    private fun startPhoneAuth(token: String, businessId: String) {
        yiDunPhoneAuth(token, businessId)
    }

    /**
     * Any successful server response resumes the flow without the response body being inspected. A
     * failure cancels the flow with code 0.
     */
    fun yiDunPhoneAuth(token: String, businessId: String) {
        NetworkApi.with(this).yiDunPhoneAuth(
            UserManager.getInstance().getUserId(), token, businessId,
            RequestCallback(
                {
                    continueWithdrawAfterPhone()
                },
                {
                    ToastHelper.show("验证失败，请重新验证!")
                    callback(0, null)
                }
            )
        )
    }

    /**
     * Tries the one-pass login first. A missing token or businessId falls back to the SMS auth
     * screen.
     */
    fun yiDunVerifyPhone() {
        YiDunAuthUtil.getInstance().onePassLogin { token, businessId ->
            if (token.isNotEmpty() && businessId.isNotEmpty()) {
                startPhoneAuth(token, businessId)
            } else {
                onVerifyPhoneFail("","")
            }
        }
    }

    private fun onVerifyPhoneFail(token:String,businessId:String) {
        Log.e("xiaoming", "onVerifyPhoneFail---")
        // The screen opens only while the activity is alive. If it is not, the flow stays paused
        // with no callback.
        if (ActivityUtil.isAlive(activity)) {
            authPosition =  this::class.java.simpleName
            val bundle = Bundle()
            bundle.putInt("position", 0)
            RouterUtil
                .navigate("/b_walk_feed/MessageAuthActivity", bundle)
        }
    }

    /**
     * Clears is_verify_phone so the re-entry skips the phone check, then sends code 8 and resumes
     * the matching entry. It does nothing when no bean is pending.
     */
    fun continueWithdrawAfterPhone() {
        txInfoBean?.let { info ->
            info.is_verify_phone = false
            callback(8, null)
            if (withdrawSelectMode == 0) {
                verifyAndWithdraw(txInfoBean)
            } else {
                verifyAndWithdrawBySelectType(txInfoBean)
            }
        }
    }

    // 封装验证逻辑，避免重复
    private fun checkWithdrawPrerequisites(info: WithdrawInfoBean) {
        // Order matters. A pending prepay (1) goes out before any check, then captcha, then phone.
        // Example: prepay 2 with both flags set first emits the captcha LiveData. After the
        // captcha passes, re-entry emits the phone LiveData, and after the phone passes, withDraw
        // runs.
        when {
            info.prepay == 1 -> withDraw(info)
            info.is_verify_captcha -> verifyCaptchaLiveData.value = true
            info.is_verify_phone -> verifyPhoneLiveData.value = true
            else -> withDraw(info) // 直接提现
        }
    }
}
