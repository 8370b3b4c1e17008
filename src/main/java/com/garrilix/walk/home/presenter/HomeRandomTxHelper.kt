/*
 * Runs the home-screen random withdrawal popup: it shows the dialog and then takes the user
 * through a reward ad, pay-account binding, phone verification and a captcha before it sends a
 * withdraw request. Results come back three ways: LiveData on the companion's shared view model,
 * observed by the current activity or the fragment's view lifecycle; EventBus events; and the
 * RandomTxCallback overrides. Most of these end in checkWithdrawConditions, which re-reads the
 * header task flags in a fixed order. showRandomTxDialog must run first, because it stores the
 * host, callback and task and registers the observers. resultCallback receives 1 when the flow
 * closes without a payout and 2 when a second result arrives.
 */
package com.garrilix.walk.home.presenter

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.cddn.ui.dialog.BindPayTypeDialog
import com.garrilix.cddn.ui.dialog.EnterAccountDialog
import com.garrilix.cddn.ui.dialog.NewTwoWithdrawSuccessDialog
import com.garrilix.common.app.AdShowState
import com.garrilix.common.bean.RandomTxResultBean
import com.garrilix.common.bean.qcjb.YiDunVerifyBean
import com.garrilix.common.bean.qcjb.YiDunVerifyErrorBean
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.common.bean.walk.UserVerityEvent
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.event.ContinueEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.reference.KWeakReference
import com.garrilix.common.utils.RouterUtil
import com.ralrolio.common_business.ninelottery.dialog.HomeRandomTxDialog
import com.garrilix.walk.home.model.HomeRandomTxViewModel
import com.garrilix.walk.utils.WalkActionHelper
import com.lxj.xpopup.core.BasePopupView
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdRequest
import unnamed.AdRewardListener
import unnamed.InstanceHolder
import unnamed.LogUtil
import unnamed.PendingWithdrawHelper
import unnamed.OneKeyLoginHelper
import unnamed.RandomTxCallback

class HomeRandomTxHelper private constructor() : RandomTxCallback {
    /**
     * Single shared instance. The activity, fragment and observers' owner are held weakly, and
     * the view model lives in the companion, so its results outlive any one host.
     */
    private val logTag = HomeRandomTxHelper::class.java.simpleName

    companion object : InstanceHolder<HomeRandomTxHelper>({ HomeRandomTxHelper() }) {
        private val vm by lazy { HomeRandomTxViewModel() }
    }

    /**
     * Host references are weak, so these reads can return null once the activity or fragment is
     * gone.
     */
    private var activity by KWeakReference<FragmentActivity>()
    private var fragment by KWeakReference<Fragment>()
    /**
     * Replaced only when showRandomTxDialog sees a different activity or fragment, so a repeat
     * call from the same host keeps the first callback.
     */
    private var resultCallback: ((Int) -> Unit)? = null
    private var activityPermissionLauncher: ActivityResultLauncher<Array<String>>? = null
    private var fragmentPermissionLauncher: ActivityResultLauncher<Array<String>>? = null
    /**
     * Kept so a second non-null random_tx result can dismiss the popup.
     */
    private var randomTxDialog: BasePopupView? = null
    /**
     * Kept so onBindAlipayFailed can show the same bind dialog again.
     */
    private var bindPayTypeDialog: BasePopupView? = null

    // 状态管理
    private var headerTask: MainHeaderTaskBean? = null
    /**
     * Reset to false on every showRandomTxDialog and set only by a non-null result, so a null
     * first result leaves the next result in the first branch too. It also picks the last withdraw
     * argument, "2" or "1".
     */
    private var hasReceivedResult = false  // 是否已收到 random_tx 返回
    private var isVerifyPending = false
    /**
     * Built in refreshAuthState with this helper as its RandomTxCallback; its outcome comes back
     * through onBindAlipaySuccess or onBindAlipayFailed.
     */
    private var pendingWithdrawHelper: PendingWithdrawHelper? = null
    private var adPresenter: BestInterFullRewardAdPresenter? = null
    /**
     * Remembered so observeViewModel can detach the old owner's observers before it attaches new
     * ones.
     */
    private var lifecycleOwner by KWeakReference<LifecycleOwner>()
    /**
     * True only while showRandomTxDialog switches hosts. LiveData can hand its latest value to a
     * new observer, so every handler drops values that arrive while this is set.
     */
    private var isInitializing = false

    /**
     * Created on the first captcha run and reused afterwards.
     */
    private var captchaListener: CaptchaListener? = null

    /**
     * Registers one launcher, for the fragment when one is given and otherwise for the activity.
     * requestPhonePermission picks the launcher by the stored fragment, so the same host should be
     * passed here. Android requires this registration before the host is started. The result is
     * not inspected: either way a one-tap token is fetched, and when both values are non-empty it
     * goes to onTokenVerified, otherwise to onTokenFailed.
     */
    @SuppressLint("CheckResult")
    fun registerPermissionLaunchers(
        activity: FragmentActivity,
        fragment: Fragment?
    ) {
        if (fragment == null) {
            activityPermissionLauncher = activity.registerForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions()
            ) {
                OneKeyLoginHelper.getInstance().getToken { ydToken, accessCode ->
                    if (ydToken.isNotEmpty() && accessCode.isNotEmpty()) {
                        onTokenVerified(ydToken, accessCode)
                    } else {
                        onTokenFailed(ydToken, accessCode)
                    }
                }
            }
        } else {
            fragmentPermissionLauncher = fragment.registerForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions()
            ) {
                OneKeyLoginHelper.getInstance().getToken { ydToken, accessCode ->
                    if (ydToken.isNotEmpty() && accessCode.isNotEmpty()) {
                        onTokenVerified(ydToken, accessCode)
                    } else {
                        onTokenFailed(ydToken, accessCode)
                    }
                }
            }
        }
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun initYiDunAuth() {
        OneKeyLoginHelper.getInstance().init(activity!!) {
        }
    }

    /**
     * Fallback path when no one-tap token could be obtained.
     */
    private fun openMessageAuth() {
        RouterUtil.navigate("/b_walk_feed/MessageAuthActivity")
    }

    private fun checkPhonePermission() {
        if (activity?.isDestroyed == true) return
        requestPhonePermission()
    }

    /**
     * Removes all four observers from the previous owner first, so switching hosts does not leave
     * old observers attached. For a fragment the view lifecycle owner is used, which Fragment only
     * provides while its view exists.
     */
    private fun observeViewModel() {
        lifecycleOwner?.let {
            vm.let { model ->
                model.randomTxResult().removeObservers(it)
                model.phoneVerified().removeObservers(it)
                model.yiDunResult().removeObservers(it)
                model.yiDunError().removeObservers(it)
            }
        }

        lifecycleOwner = if (fragment == null) {
            activity
        } else {
            fragment?.viewLifecycleOwner
        }
        if (lifecycleOwner == null) return
        vm.let { model ->
            model.randomTxResult().observe(lifecycleOwner!!) { result ->
                onRandomTxResult(result)
            }
            model.phoneVerified().observe(lifecycleOwner!!) { success ->
                onPhoneVerified(success)
            }
            model.yiDunResult().observe(lifecycleOwner!!) { result ->
                onYiDunVerifyResult(result)
            }
            model.yiDunError().observe(lifecycleOwner!!) { error ->
                onYiDunVerifyError(error)
            }
        }
    }

    /**
     * Returns without effect when activity or bean is null. A new activity rebuilds everything:
     * PendingWithdrawHelper, one-tap init, observers and EventBus. The same activity with another
     * fragment only re-binds the observers. The same activity and fragment changes nothing.
     */
    fun showRandomTxDialog(
        activity: FragmentActivity?,
        fragment: Fragment?,
        bean: MainHeaderTaskBean?,
        callback: ((Int) -> Unit)?
    ) {
        if (activity == null) return
        if (bean == null) return
        isInitializing = true
        if (this.activity != activity) {
            this.activity = activity
            this.fragment = fragment
            resultCallback = callback
            refreshAuthState()
        } else if (fragment != this.fragment) {
            this.fragment = fragment
            resultCallback = callback
            refreshAuthState(false)
        }
        isInitializing = false
        this.headerTask = bean
        hasReceivedResult = false

        // Choice 1 opens the enter-account dialog and then a reward ad typed 1082, whose
        // completion comes back through onContinueEvent. Any other choice ends the flow with 1.
        val enterAccountShowClickListener: (Int) -> Unit = { i: Int ->
            if (i == 1) {
                EnterAccountDialog.show(this.activity!!, this.headerTask?.money.toString()) {
                    requestRewardAd(1082)
                }
            } else {
                resultCallback?.invoke(1)
            }
        }
        randomTxDialog = HomeRandomTxDialog.show(
            activity,
            bean.money,
            enterAccountShowClickListener,
        )
    }

    /**
     * isInit=false skips rebuilding the pending-withdraw helper and one-tap login, for a fragment
     * change inside the same activity.
     */
    private fun refreshAuthState(isInit: Boolean? = true) {
        if (isInit == true) {
            pendingWithdrawHelper = PendingWithdrawHelper(activity, this)
            initYiDunAuth()
        }
        observeViewModel()
        // EventBus throws if a subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Example: a first non-null result sets hasReceivedResult and calls
     * checkWithdrawConditions(true), the only call that can start the captcha. A second non-null
     * result closes the popup, reports 2 and shows the success dialog. A null result in either
     * phase reports 1.
     */
    private fun onRandomTxResult(result: RandomTxResultBean?) {
        if (isInitializing) return
        if (activity?.isDestroyed == true) return
        if (!hasReceivedResult) {
            // 第一次返回
            hasReceivedResult = result != null
            if (result != null) {
                // 立即提现
                checkWithdrawConditions(true)
            } else {
                // 自动关闭弹窗
                resultCallback?.invoke(1)
            }
        } else {
            // 第二次返回
            if (result != null) {
                // 再次返回, 弹窗提现dialog
                randomTxDialog?.dismiss()
                resultCallback?.invoke(2)
                showWithdrawSuccessDialog(result)
            } else {
                // 自动关闭弹窗
                resultCallback?.invoke(1)
                if (!TextUtils.isEmpty(null)) {
                    ToastHelper.show("")
                }
            }
        }
    }

    /**
     * Clearing the phone flag lets the re-check pass on to withdraw. It passes false, so no
     * captcha runs from here.
     */
    private fun onPhoneVerified(success: Boolean) {
        if (isInitializing) return
        if (activity?.isDestroyed == true) return
        // A failed phone verification readies the one-tap check again instead of ending the flow.
        if (success) {
            headerTask?.setIs_verify_phone(false)
            ToastHelper.show("手机号认证成功")
            checkWithdrawConditions(false)
        } else {
            OneKeyLoginHelper.getInstance().init(activity!!) {
            }
        }
    }

    /**
     * A null result is ignored. A non-null one clears the captcha flag and re-checks, reaching
     * withdraw without the captcha.
     */
    private fun onYiDunVerifyResult(result: YiDunVerifyBean.Result?) {
        if (isInitializing) return
        if (activity?.isDestroyed == true) return
        if (result != null) {
            headerTask?.setIs_verify_captcha(false)
            checkWithdrawConditions(false)
        }
    }

    /**
     * When captcha_verify_out is true, the captcha instance is destroyed before any message is
     * shown, and the server text is toasted only if it is present.
     */
    private fun onYiDunVerifyError(error: YiDunVerifyErrorBean.Result?) {
        if (isInitializing) return
        if (activity?.isDestroyed == true) return
        if (error != null) {
            if (error.captcha_verify_out == true) {
                try {
                    Captcha.getInstance().destroy()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            if (!TextUtils.isEmpty(error.captcha_verify_out_text)) {
                ToastHelper.show(error.captcha_verify_out_text.toString())
            }
        }
    }

    /**
     * Conditions are checked in order: payment binding, then phone verification, then withdraw.
     * Only the first unmet one acts per call, and each completion handler clears its flag and
     * calls this again. isRandomTxCalled is passed through only to withdraw.
     */
    private fun checkWithdrawConditions(isRandomTxCalled: Boolean) {
        val task = headerTask ?: return
        if (!task.isBind_zfb) {
            // 等待绑定支付宝
            if (activity == null) return
            // Agreeing continues via PendingWithdrawHelper, whose result returns through
            // onBindAlipaySuccess or onBindAlipayFailed. Declining ends the flow with 1.
            bindPayTypeDialog = BindPayTypeDialog.show(activity!!) {
                bindPayTypeDialog?.dismiss()
                if (it) {
                    // 同意授权
                    pendingWithdrawHelper?.continueWithdraw()
                } else {
                    resultCallback?.invoke(1)
                }
            }
            return
        }
        if (task.is_verify_phone()) {
            checkPhonePermission()
            return
        }
        withdraw(isRandomTxCalled)
    }

    /**
     * Sets the ad skip flag before the captcha appears. A non-empty validate string is sent with
     * captcha_id to the view model, whose answer returns through yiDunResult or yiDunError. An
     * empty one resets the captcha.
     */
    private fun startCaptchaVerify() {
        AdShowState.setSkipAd(true)

        if (captchaListener == null)
            captchaListener = object : CaptchaListener {
                override fun onReady() {
                    LogUtil.i(logTag, "YiDunVerify onReady")
                }

                override fun onValidate(result: String, validate: String, msg: String) {
                    LogUtil.i(logTag, "YiDunVerify result = $result validate = $validate msg = $msg")
                    if (!TextUtils.isEmpty(validate)) {
                        LogUtil.i(logTag, "YiDunVerify 验证成功 ")
                        if (headerTask != null) {
                            vm.verifyCaptcha(validate, headerTask?.captcha_id ?: "")
                        }
                    } else {
                        LogUtil.i(logTag, "YiDunVerify 验证失败 ")

                        vm.resetCaptcha()
                    }
                }

                // Every close type except VERIFY_SUCCESS_CLOSE ends the flow with 1, including
                // closes not named in the branches below.
                override fun onClose(closeType: Captcha.CloseType) {
                    if (closeType != Captcha.CloseType.VERIFY_SUCCESS_CLOSE
                    ) {
                        resultCallback?.invoke(1)
                    }
                    if (closeType == Captcha.CloseType.USER_CLOSE) {
                        LogUtil.i(logTag, "YiDunVerify onClose 用户关闭验证码 ")
                    } else if (closeType == Captcha.CloseType.VERIFY_SUCCESS_CLOSE) {
                        LogUtil.i(logTag, "YiDunVerify onClose 校验通过，流程自动关闭 ")
                    } else if (closeType == Captcha.CloseType.TIP_CLOSE) {
                        LogUtil.i(logTag, "YiDunVerify onClose loading关闭")
                    }
                }

                override fun onError(errorCode: Int, msg: String) {
                    LogUtil.i(logTag, "YiDunVerify code = $errorCode msg = $msg")
                }
            }
        // Without a captcha_id no captcha is shown and no result callback fires; the listener
        // above is still created.
        if (TextUtils.isEmpty(headerTask?.captcha_id)) return
        val captchaId = headerTask?.captcha_id
        // verify_mode must equal the MODE_CAPTCHA name exactly. Any other value, null included,
        // selects the no-sense mode.
        val isModeCaptcha =
            CaptchaConfiguration.ModeType.MODE_CAPTCHA.toString() == headerTask?.verify_mode
        LogUtil.i(
            logTag,
            "YiDunVerify captchaId = $captchaId isModeCaptcha = $isModeCaptcha"
        )

        val configuration = CaptchaConfiguration.Builder()
            .captchaId(captchaId)
            .size("small")
            .mode(if (isModeCaptcha) CaptchaConfiguration.ModeType.MODE_CAPTCHA else CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE)  //验证码模式
            .listener(captchaListener)
            .timeout(10000)
            .debug(AdShowState.isDebug())
            .build(activity)
        Captcha.getInstance().init(configuration).validate()
    }

    /**
     * API 30 (R) and above asks for READ_PHONE_NUMBERS and older versions for READ_PHONE_STATE. If
     * the permission is already granted, or the check throws, the token is fetched directly.
     * Otherwise the matching launcher is used, and a launcher that was never registered leaves the
     * call without effect.
     */
    @SuppressLint("UseRequireInsteadOfGet")
    private fun requestPhonePermission() {
        val permissions = mutableListOf<String>()
        if (activity == null) return
        val phonePermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            "android.permission.READ_PHONE_NUMBERS"
        } else {
            "android.permission.READ_PHONE_STATE"
        }

        try {
            if (ContextCompat.checkSelfPermission(
                    activity!!,
                    phonePermission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissions += phonePermission
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (permissions.isEmpty()) {
            OneKeyLoginHelper.getInstance().getToken { ydToken, accessCode ->
                if (ydToken.isNotEmpty() && accessCode.isNotEmpty()) {
                    onTokenVerified(ydToken, accessCode)
                } else {
                    onTokenFailed(ydToken, accessCode)
                }
            }
        } else if (fragment == null) {
            activityPermissionLauncher?.launch(permissions.toTypedArray())
        } else {
            fragmentPermissionLauncher?.launch(permissions.toTypedArray())
        }
    }


    /**
     * Public so permission results and the token fetch can hand over the one-tap values. Null
     * values are sent as empty strings, and the answer returns through phoneVerified.
     */
    fun onTokenVerified(ydToken: String?, accessCode: String?) {
        if (activity?.isDestroyed == true) return
        vm.verifyPhone(ydToken ?: "", accessCode ?: "")
    }

    fun onTokenFailed(ydToken: String?, accessCode: String?) {
        if (activity?.isDestroyed == true) return
        openMessageAuth()
    }

    /**
     * Marking the task as bound lets the re-check move on to phone verification or withdraw.
     */
    override fun onBindAlipaySuccess() {
        if (activity?.isDestroyed == true) return
        ToastHelper.show("绑定支付宝成功")
        headerTask?.isBind_zfb = true
        checkWithdrawConditions(false)
    }

    /**
     * Shows the stored bind dialog again so the user can retry.
     */
    override fun onBindAlipayFailed(errorMsg: String?) {
        if (activity?.isDestroyed == true) return
        bindPayTypeDialog?.show()
        ToastHelper.show("绑定支付宝失败")
    }

    /**
     * The captcha is required only on the first-result path. Example: after a first non-null
     * result hasReceivedResult is already true, so the last argument is "2". A withdraw reached
     * through onContinueEvent before any result sends "1". A missing money value is sent as "0.0".
     */
    private fun withdraw(isRandomTxCalled: Boolean) {
        if (isRandomTxCalled && headerTask?.is_verify_captcha() == true) {
            startCaptchaVerify()
            return
        }
        val amount = headerTask?.money ?: "0.0"
        vm.requestWithdraw(
            headerTask?.type ?: "",
            amount,
            headerTask?.withdraw_id.toString(),
            "2",
            if (hasReceivedResult) 2.toString() else 1.toString()
        )
    }

    /**
     * Copies the result by JSON round-trip, so only fields with matching names carry over. If that
     * fails, an empty WithdrawResult is shown instead.
     */
    private fun showWithdrawSuccessDialog(result: RandomTxResultBean) {
        var withdrawResult: WithdrawResult
        try {
            withdrawResult =
                Gson().fromJson(Gson().toJson(result), WithdrawResult::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            withdrawResult = WithdrawResult()
        }
        withdrawResult.setWithdrawType(1)
        withdrawResult.setBtnType(4)
        NewTwoWithdrawSuccessDialog.show(
            activity!!,
            withdrawResult
        ) {
            // Declining ends the flow with 1. Accepting dispatches action 39321 on the current
            // host.
            if (!it) {
                resultCallback?.invoke(1)
            } else {
                isVerifyPending = it
                WalkActionHelper().dispatch(
                    39321,
                    activity!!,
                    fragment,
                    true
                )
            }
        }
    }

    /**
     * The presenter is created once and reused. The callback type set on the request is the value
     * passed in; 1082 is also the code onContinueEvent waits for, paired with type 5000.
     */
    private fun requestRewardAd(type: Int) {
        if (adPresenter == null) {
            adPresenter = BestInterFullRewardAdPresenter.getInstance(activity!!)
        }
        AdShowState.setShowState(0)
        val request = AdRequest(activity!!, 5000)
        request.setCallbackInfo(type, "", "")
        request.setAdListener(null)
        adPresenter?.show(activity!!, request, AdRewardListener(request))
    }

    /**
     * The singleton registers itself in refreshAuthState, so the host calls this to stop receiving
     * events; the guard makes repeat calls harmless.
     */
    fun unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Ignored once the host is gone, finishing or destroyed. Only type 5000 with code 1082
     * restarts the checks, without the captcha.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContinueEvent(event: ContinueEvent?) {
        val hostActivity = activity ?: return
        if (!hostActivity.isFinishing && !hostActivity.isDestroyed) {
            if (event == null) return
            if (event.type == 5000 && event.code == 1082) {
                checkWithdrawConditions(false)
            }
        }
    }

    /**
     * 验证手机号事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserVerityEvent(event: UserVerityEvent?) {
        //用户审核完成
        if (activity?.isDestroyed == true) return
        // Any non-null event clears the phone flag, whatever it contains, and re-runs the checks.
        if (event != null) {
            headerTask?.setIs_verify_phone(false)
            checkWithdrawConditions(false)
        }
    }
}
