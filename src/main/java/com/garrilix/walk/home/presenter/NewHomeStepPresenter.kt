/*
 * Runs the home step page: it builds a NewHomeStepView and owns many request models, each of which
 * reports back to this presenter through DataCallback or ErrorCallback. onDataLoaded and
 * onRequestFailed compare the incoming requestType with each model's type id and then update the
 * view, write preferences, or post EventBus events for other screens. Models that grant gold are
 * wrapped in HomeRepo adapters that set GoldBean.type before passing the bean to goldListener.
 * State shared across calls includes the static chargeRewardLiveData, the verify flag, cached pay
 * info, the last status, the countdown timer and the RTA-check guard. setTimer must be called
 * before timer-type data arrives, or that data is dropped.
 */
package com.garrilix.walk.home.presenter

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.BaseRequestModel
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.RtaIsTargetBean
import com.garrilix.common.bean.YiDunVerifyBean
import com.garrilix.common.bean.walk.BaiYuanListBean
import com.garrilix.common.bean.walk.BaiYuanTKEvent
import com.garrilix.common.bean.walk.FlowRewardBean
import com.garrilix.common.bean.walk.GoldUpdateEvent
import com.garrilix.common.bean.walk.HomeTask
import com.garrilix.common.bean.walk.HomeWithdrawMoneyInfo
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.common.bean.walk.MainHeaderTaskBeanList
import com.garrilix.common.bean.walk.SignRewardBean
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.event.LoginEvent
import com.garrilix.common.event.VerifyEvent
import com.garrilix.common.event.WithdrawEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.utils.ToastUtil
import com.garrilix.walk.gold.model.ChargeRewardBean
import com.garrilix.walk.gold.model.NewHomeBatteryModel
import com.garrilix.walk.home.fragment.NewHomeStepFragment
import com.garrilix.walk.home.model.ActionModel
import com.garrilix.walk.home.model.BaiYuanModel
import com.garrilix.walk.home.model.CaptchaModel
import com.garrilix.walk.home.model.CashOutModel
import com.garrilix.walk.home.model.ConfigModel
import com.garrilix.walk.home.model.DailyRewardModel
import com.garrilix.walk.home.model.DidModel
import com.garrilix.walk.home.model.EcpmModel
import com.garrilix.walk.home.model.GoldModel
import com.garrilix.walk.home.model.LogModel
import com.garrilix.walk.home.model.NewHomeStepModel
import com.garrilix.walk.home.model.PayModel
import com.garrilix.walk.home.model.RewardModel
import com.garrilix.walk.home.model.ShouQiViewModel
import com.garrilix.walk.home.model.TaskListModel
import com.garrilix.walk.home.model.TaskModel
import com.garrilix.walk.home.model.UserInfoModel
import com.garrilix.walk.home.model.WithdrawModel
import com.garrilix.walk.home.view.NewHomeStepView
import com.garrilix.common.app.AdShowState
import com.garrilix.walk.utils.ChargeUtil
import com.garrilix.walk.utils.GoldToastUtil
import com.garrilix.walk.utils.WalkStatusUtil
import org.greenrobot.eventbus.EventBus
import unnamed.CountdownTimer
import unnamed.DataCallback
import unnamed.ErrorCallback
import unnamed.HomeDependency
import unnamed.HomeRefresher
import unnamed.HomeRepo
import unnamed.LogUtil
import unnamed.LoaderCallback
import unnamed.LoginModel
import unnamed.PageListener
import unnamed.PresenterCallback
import unnamed.SpUtils
import unnamed.TaskRunnable
import unnamed.UiDelayer
import unnamed.UserManager

/**
 * listener is only handed to the view, while goldListener receives every gold result, either
 * directly or through the type-tagging adapters below.
 */
class NewHomeStepPresenter(
    private val activity: Activity,
    private val fragment: NewHomeStepFragment,
    listener: HomeDependency,
    private val goldListener: HomeRepo
) : PageListener, DataCallback<Any>, ErrorCallback, PresenterCallback {

    /**
     * Read once at construction, so every request from this presenter uses the uid that was
     * current when it was created.
     */
    private val uid = UserManager.getInstance().uid
    /**
     * The view gets this presenter as its callback, so clicks such as onTaskClick come back here.
     */
    private val stepView = NewHomeStepView(activity, this, listener)

    private val rewardModel = RewardModel(this)
    private val taskListModel = TaskListModel(this)
    private val stepModel = NewHomeStepModel(this)
    private val dailyRewardModel = DailyRewardModel(this)
    private val withdrawModel = WithdrawModel(this)
    private val captchaModel = CaptchaModel(this)
    private val loginModel = LoginModel(this)
    private val cashOutModel = CashOutModel(this)
    private val goldModel = GoldModel(this)
    private val baiYuanModel = BaiYuanModel(this)
    /**
     * Given goldListener directly, so task reward beans reach it without a type tag.
     */
    private val taskRewardModel = LogModel(goldListener)
    private var taskModel = TaskModel(this)
    private var payModel = PayModel(this)
    private var cachedPayInfo = ""
    /**
     * Stays -1 until setLastStatus is called.
     */
    private var lastStatus = -1
    private val shouQiViewModel = ShouQiViewModel()

    /**
     * Nullable, so startRtaCheck does nothing when it is null.
     */
    private var homeRefresher: HomeRefresher? = HomeRefresher(this)

    companion object {
        // Static and shared by every presenter instance; each instance's init observer refreshes
        // its own view's first item when a new value is posted.
        @JvmField
        val chargeRewardLiveData: MutableLiveData<ChargeRewardBean> = MutableLiveData()

        /**
         * 获取剩余可领取的奖励金币数量
         */
        fun getRemainRewardGold(): Int {
            // Returns -1 when nothing has been posted yet, which tells that case apart from a real
            // 0.
            return chargeRewardLiveData.value?.remain_reward_gold ?: -1
        }

        /**
         * 奖励金币是否大于0
         */
        /** The charge reward is open: the phone charges. */
        fun isChargeOpen() = ChargeUtil.isCharging(AdShowState.appContext)

        // True only when a bean has been posted and its reward_gold is positive: no value gives
        // false, and reward_gold 0 gives false.
        @JvmStatic
        fun hasRewardGold(): Boolean {
            val value = chargeRewardLiveData.value
            return value != null && value.reward_gold > 0
        }
    }

    /**
     * Both observers are tied to the fragment's lifecycle, so they stop once the fragment is
     * destroyed.
     */
    init {
        shouQiViewModel.getLiveData().observe(fragment) { goldBean: GoldBean? ->
            goldBean?.type = 3

            // A non-null bean is tagged type 3 and forwarded; a null result becomes a load error
            // with an empty message.
            if (goldBean != null) {
                goldListener.onGoldReceived(goldBean, "")
            } else {
                goldListener.onLoadError("")
            }
        }

        // 监听奖励数据变化
        chargeRewardLiveData.observe(fragment) { chargeReward: ChargeRewardBean? ->
            if (chargeReward == null) {
                // A null value is ignored, so clearing the LiveData does not trigger a refresh.
                return@observe
            }

            // 通知 UI 刷新
            stepView.refreshFirstItem()
        }
    }


    /**
     * Gold from user info is tagged type 0 before it reaches goldListener.
     */
    private val userInfoModel = UserInfoModel(object : HomeRepo {
        override fun onGoldReceived(goldBean: GoldBean?, tittle: String?) {
            goldBean?.type = 0
            goldListener.onGoldReceived(goldBean, tittle)
        }

        override fun onLoadError(errorMsg: String?) {
            goldListener.onLoadError(errorMsg)
        }

    })

    /**
     * Task completion gold is tagged type 1.
     */
    private val taskFinishModel = ActionModel(object : HomeRepo {
        override fun onGoldReceived(goldBean: GoldBean?, tittle: String?) {
            goldBean?.type = 1
            goldListener.onGoldReceived(goldBean, tittle)
        }

        override fun onLoadError(errorMsg: String?) {
            goldListener.onLoadError(errorMsg)
        }

    })
    /**
     * ECPM gold is tagged type 2.
     */
    private val ecpmModel = EcpmModel(object : HomeRepo {
        override fun onGoldReceived(goldBean: GoldBean?, tittle: String?) {
            goldBean?.type = 2
            goldListener.onGoldReceived(goldBean, tittle)
        }

        override fun onLoadError(errorMsg: String?) {
            goldListener.onLoadError(errorMsg)
        }

    })
    /**
     * DID gold is also tagged type 2, so goldListener cannot tell it apart from ECPM gold by type
     * alone.
     */
    private var didModel = DidModel(object : HomeRepo {
        override fun onGoldReceived(goldBean: GoldBean?, tittle: String?) {
            goldBean?.type = 2
            goldListener.onGoldReceived(goldBean, tittle)
        }

        override fun onLoadError(errorMsg: String?) {
            goldListener.onLoadError(errorMsg)
        }

    })
    /**
     * Battery gold is forwarded without setting a type, so the bean keeps whatever type it came
     * with.
     */
    private val batteryModel = NewHomeBatteryModel(object : HomeRepo {
        override fun onGoldReceived(goldBean: GoldBean?, tittle: String?) {
            goldListener.onGoldReceived(goldBean, tittle)
        }

        override fun onLoadError(errorMsg: String?) {
            goldListener.onLoadError(errorMsg)
        }

    })

    /**
     * Only changed through setVerifyPassed; captcha results here post events and do not touch it.
     */
    private var verifyPassed = false
    /**
     * Set from outside via setTimer and started by timer-type results in onDataLoaded.
     */
    private var timer: CountdownTimer<Long>? = null

    /**
     * Lets onDataLoaded drop results that arrive after the activity has started finishing.
     */
    private fun isActivityDestroyed(): Boolean {
        return activity.isFinishing || activity.isDestroyed
    }

    fun stopFloatingWidget() {
        stepView.stopFloatingWidget()
    }

    fun isVerifyPassed(): Boolean {
        return verifyPassed
    }


    /**
     * The step count is sent as a string.
     */
    fun reportStepCount(step: Int) {
        rewardModel.reportStep(uid, "" + step)
    }

    /**
     * Failures whose request type matches none of these branches are ignored.
     */
    override fun onRequestFailed(code: String?, requestType: Int) {
        if (requestType == stepModel.stepType()) {
            stepView.onLoadFailed(code)
        } else if (requestType == dailyRewardModel.dailyType()) {
            ToastUtil.show(code)
        } else if (requestType == captchaModel.captchaType) {
            EventBus.getDefault().post(VerifyEvent(false))
        } else if (requestType == loginModel.loginType) {
            // The event message falls back to an empty string when code is null.
            EventBus.getDefault().post(LoginEvent(false).apply { message = code ?: "" })
        } else if (requestType == cashOutModel.cashOutType) {
            EventBus.getDefault().post(WithdrawEvent().apply {
                result = false
                message = code ?: ""
            })
        }
    }

    /**
     * Always reports success; failures are reported through onLoadFailed instead.
     */
    override fun onWithdrawResult(bean: WithdrawResult?) {
        fragment.onTaskWithdrawResult(true, bean)
    }

    /**
     * Clearing the guard lets the next startRtaCheck run again.
     */
    override fun onRtaTargetResult(rtaIsTargetBean: RtaIsTargetBean?) {
        rtaChecking = false
        stepView.checkRtaTarget()
    }

    fun loadPageData() {
        LogUtil.d("HomeStepView", "loadPageData--presenter")
        stepModel.requestSteps(uid)
    }

    fun requestGoldInfo() {
        goldModel.requestGold(uid)
    }

    fun refreshRewardView() {
        stepView.refreshFirstItem()
    }

    fun submitCaptcha(validate: String, captcha_id: String) {
        captchaModel.submit(validate, captcha_id)
    }

    fun setVerifyPassed(passed: Boolean) {
        verifyPassed = passed
    }

    fun getCachedPayInfo(): String {
        return cachedPayInfo
    }

    fun requestTaskList() {
        taskListModel.load(uid)
    }

    fun finishTask(taskId: String) {
        taskFinishModel.finish(taskId)
    }

    fun requestDid(did: String) {
        didModel.fetch(uid, did)
    }

    fun requestEcpmReward(ecpm: String) {
        ecpmModel.requestReward(ecpm)
    }


    fun requestTaskReward(taskId: String) {
        taskRewardModel.reward(uid, taskId)
    }

    fun startTask(mListBean: HomeTask.DataBean.ListBean) {
        taskModel.start(mListBean)
    }

    fun onPageResume() {
        stepView.onResumeHook()
    }

    /**
     * If either value is empty, nothing is sent and no event is posted, so listeners waiting for a
     * WithdrawEvent get none.
     */
    fun withdrawCash(goldNum: String?, openId: String?) {
        if (!TextUtils.isEmpty(goldNum) && !TextUtils.isEmpty(openId)) {
            cashOutModel.withdraw(uid, goldNum, openId)
        }
    }

    /**
     * Creates a new ConfigModel on each call, and its result goes to callBack rather than to this
     * presenter.
     */
    fun requestConfig(type: String, callBack: LoaderCallback<BaseRequestModel>) {
        val configModel = ConfigModel(callBack)
        configModel.requestConfig(type)
    }

    /** The fragment is bound at construction already. */
    fun bindFragment(fragment: NewHomeStepFragment) {}

    fun getRootView(): View? {
        return stepView.getRootView()
    }

    /**
     * Dispatches on requestType; a type that matches no branch is dropped.
     */
    override fun onDataLoaded(data: Any?, requestType: Int) {
        // Results that arrive after the activity is finishing or destroyed are discarded before
        // any UI work.
        if (isActivityDestroyed()) return
        if (requestType == stepModel.stepType()) {
            if (data is List<*>) {
                // The step response mixes header items with an optional task list; for example,
                // [A, tasks, B] shows [A, B] as user info and the items of tasks as the task list.
                val firstOrNull = data.firstOrNull { it is MainHeaderTaskBeanList }
                val taskList = if (firstOrNull is MainHeaderTaskBeanList) firstOrNull else null
                if (taskList != null) {
                    // Works on a copy, so the list that was passed in is not changed.
                    val newList = data.toMutableList().apply { remove(taskList) }
                    stepView.showUserInfo(newList as List<Any>)
                    stepView.updateTaskList(taskList.data)
                } else {
                    // 数据中没有任务列表时，延迟单独请求
                    UiDelayer.postDelayed(object : TaskRunnable() {
                        // Runs only when the step response had no task list, 300 ms after the user
                        // info is shown.
                        override fun run() {
                            requestTaskList()
                        }
                    }, 300)
                    stepView.showUserInfo(data as List<Any>)
                }
            }
        } else if (requestType == stepModel.timerType()) {
            if (data != null) {
                // The value is read as seconds and turned into milliseconds, so 30 starts a 30000
                // ms countdown; nothing happens if setTimer was never called.
                timer?.start((data as Int).toLong() * 1000, requestType)
            }
        } else if (requestType == taskListModel.taskListType()) {
            if (data != null && data is List<*>) {
                // The element type is not checked; only the outer List type is.
                stepView.updateTaskList(data as List<MainHeaderTaskBean>)
            }
        } else if (requestType == rewardModel.signType()) {
            if (data != null && data is SignRewardBean) {
                stepView.onSignReward(data)
            }
        } else if (requestType == rewardModel.flowType()) {
            if (data != null && data is FlowRewardBean) {
                stepView.onFlowReward(data)
                // After a flow reward is shown, the stored flow gold and flow count are reset to
                // zero.
                SpUtils.putDouble("KEY_FLOW_REWARD_GOLD", 0.0)
                SpUtils.putLong("KEY_FLOW_COUNT", 0)
            }
        } else if (requestType == dailyRewardModel.dailyType()) {
            // A successful daily reward only stops the listener; its data is not used.
            stepView.onListenerStop()
        } else if (requestType == withdrawModel.withdrawType()) {
            if (data != null && data is HomeWithdrawMoneyInfo) {
                stepView.onWithdrawInfo(data)
            }
        } else if (requestType == captchaModel.captchaType) {
            if (data != null && data is YiDunVerifyBean) {
                // Posts the verify result carried by the bean, which can be true or false.
                EventBus.getDefault().post(VerifyEvent(data.isResult))
            }
        } else if (requestType == loginModel.loginType) {
            Log.d("一键登录请求", (data == null).toString())
            // Any non-null login result counts as success.
            if (data != null) {
                EventBus.getDefault().post(LoginEvent(true))
            }
        } else if (requestType == cashOutModel.cashOutType) {
            if (data != null && data is WithdrawResult) {
                EventBus.getDefault().post(WithdrawEvent().apply {
                    setData(data)
                    setResult(true)
                })
            }
        } else if (requestType == goldModel.goldType()) {
            if (data != null && data is GoldBean) {
                // Marks the sign tip on the current user info, if one is loaded.
                getStepView().getUserInfo()?.data?.sign_tips = true
                GoldToastUtil.show(activity, "恭喜获得" + data.gold + "金币补贴！")
                // Stores the user's gold total as a string.
                SpUtils.putString("KEY_USER_GOLD", data.user_gold.toString() + "")
            }
            // Posted for every gold-type result, even when data is null or not a GoldBean.
            EventBus.getDefault().post(GoldUpdateEvent())
        } else if (requestType == baiYuanModel.baiYuanType()) {
            if (data != null && data is BaiYuanListBean) {
                EventBus.getDefault().post(BaiYuanTKEvent(data))
            }
        }
    }


    fun requestWithdrawInfo() {
        withdrawModel.requestInfo()
    }

    fun getLastStatus(): Int {
        return lastStatus
    }

    fun onPageStop() {
        stepView.onStopHook()
    }


    fun requestPay(pay_type: String, prepay: String, rule_id: String, money: String) {
        payModel.pay(pay_type, prepay, rule_id, money)
    }

    fun onPageDestroy() {
        stepView.onDestroy()
    }

    /**
     * Shows the message and then reports a failed withdraw with no result.
     */
    override fun onLoadFailed(errMsg: String) {
        ToastHelper.show(errMsg)
        fragment.onTaskWithdrawResult(false, null)
    }

    /**
     * Set by startRtaCheck and cleared only in onRtaTargetResult; if no result ever arrives, later
     * checks are skipped.
     */
    private var rtaChecking = false

    fun startRtaCheck() {
        if (rtaChecking) return
        rtaChecking = true

        homeRefresher?.refresh()
    }

    /**
     * A verify error rechecks RTA and refreshes through the view.
     */
    override fun onVerifyError(errMsg: String) {
        stepView.checkRtaAndRefresh()
    }

    /**
     * An empty message produces no toast.
     */
    override fun onMessageError(errMsg: String) {
        if (!TextUtils.isEmpty(errMsg)) ToastHelper.show(errMsg)
    }

    fun requestLogin(token: String?, accessToken: String?) {
        loginModel.login(uid, token, accessToken)
    }

    fun requestBaiYuanList() {
        baiYuanModel.load(uid)
    }

    fun requestReward(is_reward_all: String) {
        // Sends "1" when WalkStatusUtil.isMode is true for the activity and "2" otherwise;
        // switchStatus uses the same mapping.
        if (WalkStatusUtil.isMode(activity)) {
            batteryModel.requestReward("1", is_reward_all)
        } else {
            batteryModel.requestReward("2", is_reward_all)
        }

    }

    /**
     * Hands the saved state to the view's onCreateView, which builds or restores it.
     */
    fun restoreState(savedInstanceState: Bundle?) {
        stepView.onCreateView(savedInstanceState)
    }

    fun getStepView(): NewHomeStepView {
        return stepView
    }

    fun setLastStatus(status: Int) {
        lastStatus = status
    }

    fun setCachedPayInfo(info: String) {
        cachedPayInfo = info
    }

    fun requestShouQiData(qpgg: String) {
        shouQiViewModel.load(qpgg)
    }

    fun requestUserInfo() {
        userInfoModel.load()
    }

    fun requestCaptchaInit() {
        captchaModel.initCaptcha()
    }

    fun onPageStart() {
        stepView.onStartHook()
    }

    fun resetLoadError() {
        stepView.resetLoadError()
    }

    fun onPageHide() {
        stepView.onHideHook()
    }

    /**
     * A task click from the view is passed to the fragment, which opens the task.
     */
    override fun onTaskClick(item: HomeTask.DataBean.ListBean?) {
        fragment.goTask(item)
    }

    fun switchStatus() {
        if (WalkStatusUtil.isMode(activity)) {
            batteryModel.requestChangeStatus("1")
        } else {
            batteryModel.requestChangeStatus("2")
        }
    }

    fun onPagePause() {
        stepView.onPauseHook()
    }

    fun requestDailyReward() {
        dailyRewardModel.load()
    }

    /**
     * Must be set before the step model delivers timer data for the countdown to start.
     */
    fun setTimer(timer: CountdownTimer<Long>) {
        this.timer = timer
    }
}
