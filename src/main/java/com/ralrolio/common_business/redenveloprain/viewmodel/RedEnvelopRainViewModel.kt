/*
 * Holds the rain home page's state and hands each result to the page as LiveData. loadData must
 * come first: it keeps the activity for the bind helpers, registers this model on EventBus, and
 * fetches the first-visit state and the account. Most requests go through NetworkApi and, on
 * success, push a value or reload the account through refreshInfo. Events from the reward video,
 * the WeChat login and the SMS page arrive on the main thread and carry those flows on. onCleared
 * removes pending posts, the cooldown, the registration and the activity.
 */
package com.ralrolio.common_business.redenveloprain.viewmodel

import android.app.Activity
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.common.withdraw.util.YiDunAuthUtil
import com.garrilix.ad.msdk.presenter.RewardSinglePresenter
import com.garrilix.common.app.LoginHelper
import com.garrilix.common.bean.FirstEnterInfoBean
import com.garrilix.common.bean.RedInfoBean
import com.garrilix.common.bean.RedWithdrawInfoBean
import com.garrilix.common.bean.RequestFailModel
import com.garrilix.common.bean.YiDunVerifyBean
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.bean.walk.BindWXEvent
import com.garrilix.common.bean.walk.UserVerityEvent
import com.garrilix.common.event.BindZfbEvent
import com.garrilix.common.event.CallbackType
import com.garrilix.common.event.RedPacketRewardEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.NetworkApi
import com.garrilix.common.utils.RouterUtil
import com.lxj.xpopup.XPopup
import com.netease.nis.captcha.Captcha
import com.ralrolio.common_business.redenveloprain.dialog.RedFallResultContinueDialog1
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AlipayBindHelper
import unnamed.BindAlipayListener
import unnamed.BindWechatListener
import unnamed.RequestCallback
import unnamed.SpUtils
import unnamed.UserManager
import unnamed.WechatBindHelper

/**
 * The red-envelope rain home: the account (balance, rains, tasks, cooldown) from the backend, starting a rain,
 * the tasks, the bindings and the withdrawal of the full 100 yuan with its checks (captcha, phone).
 */
class RedEnvelopRainViewModel : BaseViewModel(), BindWechatListener, BindAlipayListener {
    private val firstEnter = MutableLiveData<FirstEnterInfoBean>()
    private val withdrawInfo = MutableLiveData<RedWithdrawInfoBean>()
    private val redInfo = MutableLiveData<RedInfoBean>()
    private val expire = MutableLiveData<String>()
    private val cooldown = MutableLiveData<String>()
    /**
     * Set true when a task's reward is received.
     */
    private val redCount = MutableLiveData<Boolean>()
    /**
     * Set true whenever a rain may start: after redCheck succeeds, or when the user confirms the
     * continue popup.
     */
    private val falling = MutableLiveData<Boolean>()
    private val dismiss = MutableLiveData<Boolean>()
    private val login = MutableLiveData<Boolean>()
    private val bindCheck = MutableLiveData<Boolean>()
    /**
     * 200 after an Alipay bind, else the failure text, which may be null; observers tell them
     * apart by type.
     */
    private val zfbBind = MutableLiveData<Any?>()
    /**
     * The WechatBean on success or the failure text; either may be null.
     */
    private val wxBind = MutableLiveData<Any?>()
    /**
     * The withdraw or captcha outcome: the response, a YiDunVerifyBean, or a RequestFailModel on
     * any failure.
     */
    private val verify = MutableLiveData<Any?>()
    private val permission = MutableLiveData<List<String>>()
    /**
     * Set true when the phone check passes, by one-tap auth or by the SMS page's event.
     */
    private val phoneVerify = MutableLiveData<Any?>()
    /**
     * Main-looper handler, so delayed refreshes run where LiveData values may be set directly.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Set by loadData for the bind helpers; null before it and after onCleared, when the binds do
     * nothing.
     */
    private var activity: Activity? = null
    /**
     * The task whose reward video startCallback shows; it stays null until setCurrentTaskId is
     * called.
     */
    private var currentTaskId: String? = null

    /** The running cooldown, if any. */
    var countDownTimer: CountDownTimer? = null
        /**
         * Only startCooldown replaces the timer; the page may read or cancel it.
         */
        private set

    /**
     * Each getter hands out the field as read-only LiveData, so only this model sets values.
     */
    fun firstEnterLive(): LiveData<FirstEnterInfoBean> = firstEnter
    fun withdrawInfoLive(): LiveData<RedWithdrawInfoBean> = withdrawInfo
    fun redInfoLive(): LiveData<RedInfoBean> = redInfo
    fun expireLive(): LiveData<String> = expire
    fun cooldownLive(): LiveData<String> = cooldown
    fun redCountLive(): LiveData<Boolean> = redCount
    fun fallingLive(): LiveData<Boolean> = falling
    fun dismissLive(): LiveData<Boolean> = dismiss
    fun loginLive(): LiveData<Boolean> = login
    fun bindCheckLive(): LiveData<Boolean> = bindCheck
    fun zfbBindLive(): LiveData<Any?> = zfbBind
    fun wxBindLive(): LiveData<Any?> = wxBind
    fun verifyLive(): LiveData<Any?> = verify
    /**
     * Returns the mutable type, so the page can set this one too.
     */
    fun permissionLive(): MutableLiveData<List<String>> = permission
    fun phoneVerifyLive(): LiveData<Any?> = phoneVerify

    /**
     * Shared callback: the success lambda gets the possibly null body, and any failure only shows
     * errMsg as a toast.
     */
    private fun <T> call(ok: (T?) -> Unit) = RequestCallback<T>(ok, { ToastHelper.system(it.errMsg) })

    /** Starts the page with its activity: the first visit's state, then the account. */
    fun loadData(activity: Activity) {
        this.activity = activity
        // Guarded because loadData may run again and EventBus refuses a second register of the
        // same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        // Prepares one-tap phone auth early for verifyPhone; the empty lambda ignores the result.
        YiDunAuthUtil.getInstance().initAndPrefetch(activity) {}
        NetworkApi.with(this).redFirstEnter(call { info ->
            info ?: return@call
            // the sign-up popup's texts, kept for it
            SpUtils.putString("opened_btn_text", info.btn_text.orEmpty())
            // Null texts are stored as empty strings.
            SpUtils.putString("opened_bottom_text", info.bottom_text.orEmpty())
            SpUtils.putString("bind_avatar", info.avatar.orEmpty())
            SpUtils.putBoolean("is_first_sign", info.is_first_sign)
            // Published after the values are stored, so an observer reading these keys finds them
            // written.
            firstEnter.value = info
        })
        // Starts at once, not after the first request returns; the two may finish in either order.
        refreshInfo(0)
    }

    fun loadHomeData() = refreshInfo(0)

    /** The account anew; type 1 after a sign-up or a bind. */
    fun refreshInfo(type: Int) {
        // A null body is ignored and the last account stays in place.
        NetworkApi.with(this).redInfo(type, call { info ->
            info ?: return@call
            redInfo.value = info
            // Only a non-null expire is posted; otherwise observers keep the previous value.
            info.expire?.let { expire.value = it }
        })
    }

    fun initTask(activity: Activity) = refreshInfo(0)

    /** The device's ids, for the account's checks. */
    fun checkPermissions(imei: String, imsi: String) {
        NetworkApi.with(this).redDevice(imei, imsi, call { refreshInfo(0) })
    }

    /** Refreshes the account again after delay seconds. */
    fun scheduleRefresh(delay: Long) {
        // REFRESH tags these posts, so a new schedule replaces a pending one instead of adding a
        // second refresh.
        handler.removeCallbacksAndMessages(REFRESH)
        // delay is in seconds: 30 posts the refresh 30,000 ms later.
        handler.postDelayed({ refreshInfo(0) }, REFRESH, delay * 1000)
    }

    /** Counts down seconds to the next rain: "mm:ss后可抢", then "-1". */
    fun startCooldown(seconds: Long) {
        // Cancels a running timer first so two countdowns never write cooldown at once.
        countDownTimer?.cancel()
        // Ticks every 1000 ms; a zero or negative span goes straight to onFinish.
        countDownTimer = object : CountDownTimer(seconds * 1000, 1000) {
            override fun onTick(left: Long) {
                // Rounds up: 61,500 ms left gives s = 62, shown below as 01:02后可抢, and the text
                // never reads 00:00 while time remains.
                val s = (left + 999) / 1000
                cooldown.value = String.format("%02d:%02d后可抢", s / 60, s % 60)
            }

            override fun onFinish() {
                // The sentinel "-1" tells observers the countdown ended instead of giving a time.
                cooldown.value = "-1"
            }
        }.start()
    }

    /** A rain may start now: the falling page opens. */
    fun startRain() {
        // The falling page opens only when the check succeeds; a failure just shows the toast from
        // call.
        NetworkApi.with(this).redCheck(call { falling.value = true })
    }

    /** The full balance was taken in: a new round starts. */
    fun onBaiMoneyOver() {
        NetworkApi.with(this).redRestart(call {
            // On success the page is told to dismiss, then the account reloads with type 1.
            dismiss.value = true
            refreshInfo(1)
        })
    }

    fun receiveTask(id: String) {
        // Success only signals redCount; the page decides what to reload.
        NetworkApi.with(this).redTaskReceive(id, call { redCount.value = true })
    }

    fun markTaskStart(renWuId: String) {
        // Reports the task's start; the result is ignored.
        NetworkApi.with(this).redTaskStart(renWuId, call {})
    }

    fun setCurrentTaskId(id: String?) {
        currentTaskId = id
    }

    /** ZFB: binds Alipay; RED_RAIN_TASK: the task's reward video, whose reward finishes the task. */
    fun startCallback(activity: Activity, type: Int) {
        // Other types do nothing.
        when (type) {
            CallbackType.ZFB -> bindZfb()
            CallbackType.RED_RAIN_TASK -> RewardSinglePresenter.getInstance(activity).apply {
                // The position tag lets onRedPacketRewardEvent pick this page's reward out;
                // without setCurrentTaskId the task id passed is null.
                setTaskInfo(CallbackType.POSITION_RED_RAIN_HOME_TASK, currentTaskId, null)
            }.showRewardVideo(type, activity)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRedPacketRewardEvent(event: RedPacketRewardEvent) {
        // Rewards from other positions are ignored.
        if (event.position != CallbackType.POSITION_RED_RAIN_HOME_TASK) return
        // Marks the event's task done, then reloads the account so the list shows its new status.
        NetworkApi.with(this).redTaskDone(event.taskId, call { refreshInfo(0) })
    }

    /** 1012: the user signs in again; 1014: after a rain, the next is offered when one may start now. */
    fun startResult(activity: Activity, code: Int) {
        when (code) {
            1012 -> LoginHelper.getInstance().goLogin(activity)
            // Failure is silent here, unlike call: the continue popup just does not appear.
            1014 -> NetworkApi.with(this).redCheck(RequestCallback({
                // Choosing 1 opens the falling page; 0 only closes the popup.
                XPopup.Builder(activity).asCustom(RedFallResultContinueDialog1(activity) { if (it == 1) falling.value = true }).show()
            }, {}))
        }
    }

    fun bindZfb() {
        // Does nothing before loadData or after onCleared.
        val act = activity ?: return
        AlipayBindHelper(act, this).startBind(BindZfbEvent.BindZfbScene.COMMON_WITHDRAW)
    }

    override fun onBindAlipaySuccess() {
        zfbBind.value = 200
    }

    override fun onBindAlipayFail(s: String?) {
        zfbBind.value = s
    }

    /** Binds WeChat; type names the place the bind was started from. */
    fun bindWithType(type: Int) {
        val act = activity ?: return
        // The position string lets onBindWXEvent later recognise the login answer as a bind from
        // this page.
        WechatBindHelper(act, this).startBind(position(type))
    }

    /**
     * For example type 3 gives "RedEnvelopRain3".
     */
    private fun position(type: Int) = "RedEnvelopRain$type"

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindWXEvent(event: BindWXEvent) {
        val act = activity ?: return
        // Only binds started with CallbackType.WE or PAY_BIND_WX go on; codes for other positions
        // are ignored.
        if (event.position == position(CallbackType.WE) || event.position == position(CallbackType.PAY_BIND_WX)) {
            // Trades the login code for the binding; the outcome comes back through
            // onBindWechatSuccess or onBindWechatFail.
            WechatBindHelper(act, this).bindByCode(event.code)
        }
    }

    override fun onBindWechatSuccess(bean: WechatBean?) {
        wxBind.value = bean
    }

    override fun onBindWechatFail(s: String?) {
        wxBind.value = s
    }

    /** The whole balance to withdraw; the page then picks the channel and submits. */
    fun withdrawAll() {
        // A null body leaves withdrawInfo unchanged.
        NetworkApi.with(this).redWithdrawAll(call { it?.let { info -> withdrawInfo.value = info } })
    }

    /** Withdraws the balance (phase "2": paid out) to the channel (1 WeChat, 2 Alipay). */
    fun submitWithdraw(money: String, tid: String, type: String, phase: String, channel: String) {
        // The request takes tid, money, phase, type, channel in that order; both outcomes go to
        // verify, failures as RequestFailModel.
        NetworkApi.with(this).withdraw(tid, money, phase, type, channel,
            RequestCallback({ verify.value = it }, { verify.value = RequestFailModel(it.errCode, it.errMsg) }))
    }

    /**
     * Shows the captcha; a passed challenge is checked by the backend, and verify gets a
     * YiDunVerifyBean, or a RequestFailModel on a failed check, request error or captcha error.
     */
    fun verifyCaptcha(activity: Activity, captchaId: String?, verifyMode: String?) {
        val listener = object : CaptchaListener {
            override fun onReady() {}

            override fun onValidate(result: String, validate: String, msg: String) {
                // An empty validate means the challenge was not passed, and nothing is posted.
                if (TextUtils.isEmpty(validate)) return
                NetworkApi.with(this@RedEnvelopRainViewModel).yiDunVerify(UserManager.getInstance().getUserId(), validate,
                    captchaId.orEmpty(), RequestCallback({
                        // A null body or result false counts as failure, with code 0.
                        verify.value = if (it?.result == true) YiDunVerifyBean() else RequestFailModel(0, "验证失败，请重新验证!")
                    }, { verify.value = RequestFailModel(it.errCode, it.errMsg) }))
            }

            override fun onError(code: Int, msg: String) {
                verify.value = RequestFailModel(code, msg)
            }

            // Closing the captcha posts nothing to verify.
            override fun onClose(closeType: Captcha.CloseType) {}
        }
        // Only a verifyMode equal to MODE_CAPTCHA's string form picks it; null or other text falls
        // back to the no-sense mode.
        val mode = if (CaptchaConfiguration.ModeType.MODE_CAPTCHA.toString() == verifyMode)
            CaptchaConfiguration.ModeType.MODE_CAPTCHA else CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE
        Captcha.getInstance().init(CaptchaConfiguration.Builder().captchaId(captchaId).mode(mode).listener(listener).build(activity)).validate()
    }

    /** The phone check: one-tap when the SIM allows, else the SMS page. */
    fun verifyPhone(activity: Activity) {
        // An empty token means one-tap cannot be used, so the user goes to the SMS page tagged
        // SMS_POSITION.
        YiDunAuthUtil.getInstance().onePassLogin { token, accessCode ->
            if (token.isEmpty()) {
                RouterUtil.navigate("/b_walk_feed/MessageAuthActivity", Bundle().apply { putString("position", SMS_POSITION) })
            } else {
                // Success sets phoneVerify true; failure only toasts.
                NetworkApi.with(this).yiDunPhoneAuth(UserManager.getInstance().getUserId(), token, accessCode,
                    RequestCallback({ phoneVerify.value = true }, { ToastHelper.system(it.errMsg) }))
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserVerityEvent(event: UserVerityEvent) {
        // The SMS page answers with the same tag that verifyPhone sent.
        if (event.position == SMS_POSITION) phoneVerify.value = true
    }

    override fun onCleared() {
        // A null token drops every pending post, the scheduled refresh included.
        handler.removeCallbacksAndMessages(null)
        countDownTimer?.cancel()
        // Pairs with the register in loadData so no events reach this model after it is cleared.
        EventBus.getDefault().unregister(this)
        // Releases the activity so the model does not hold it beyond the page.
        activity = null
    }

    companion object {
        /**
         * Plain object used only as the identity token of scheduled refreshes.
         */
        private val REFRESH = Any()
        /**
         * Tag shared by the SMS navigation and the event filter.
         */
        private const val SMS_POSITION = "RedEnvelopRainFragment"
    }
}
