/*
 * Loads, shows and settles rewarded video ads through the ad SDK on behalf of many app features,
 * working through an instance obtained from the companion holder. A caller sets task info and a
 * listener, then calls showRewardVideo with a callback type. If a cached ad is ready it is shown
 * at once; otherwise a load runs behind a loading dialog and the cache callback shows the ad. The
 * ad's interaction listener, or a 30 s timeout, ends in dispatchCallback, which posts an EventBus
 * event chosen by the callback type or requests doubled gold. SDK callbacks, three count-down
 * timers and the public entry points all share flags such as waitingToShow, isLoadSuccess and
 * callbackDone.
 */
package com.garrilix.ad.msdk.presenter

import android.app.Activity
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Log
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.garrilix.common.app.AdShowState
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.walk.HomeRewardVideoTaskEvent
import com.garrilix.common.bean.walk.RedPackRewardEvent
import com.garrilix.common.bean.walk.YunDongEvent
import com.garrilix.common.dialog.LoadingDialog
import com.garrilix.common.event.CallbackType
import com.garrilix.common.event.ExitAppRedPacketEvent
import com.garrilix.common.event.FreeEnergyRewardEvent
import com.garrilix.common.event.HomeSignRewardEvent
import com.garrilix.common.event.NewGiftRewardEvent
import com.garrilix.common.event.RedPacketRewardEvent
import com.garrilix.common.event.RewardNotVerifiedEvent
import com.garrilix.common.event.RewardVideoEvent
import com.garrilix.common.event.SevenDaySignEvent
import com.garrilix.common.event.SignInEvent
import com.garrilix.common.event.VideoDoubleRewardEvent
import com.garrilix.common.event.WalletWithdrawRewardEvent
import com.garrilix.common.event.WithdrawApplyRewardEvent
import com.garrilix.common.utils.ClickUtil
import com.garrilix.common.utils.SingletonHolder
import com.garrilix.common.helper.ToastHelper as ToastUtil
import org.greenrobot.eventbus.EventBus
import unnamed.ActivityUtils
import unnamed.AdConfigHolder
import unnamed.AdReporter
import unnamed.AnswerStatistics
import unnamed.DoubleGoldModel
import unnamed.HomeRepo
import unnamed.LoaderCallback
import unnamed.LogUtil
import unnamed.RewardAdConfig
import unnamed.SpUtils
import unnamed.StatisticsManager
import unnamed.TTAdManagerHolder
import unnamed.UserManager

/**
 * 专门处理激励视频的类
 */
class RewardSinglePresenter private constructor(private var activity: Activity) {
    private val tag = "RewardSinglePresenter"
    /**
     * Label set by setModuleType on each show and passed with every ad report; it stays empty when
     * the callback type and position have no mapping.
     */
    private var moduleType = ""

    //获取用户是否为老用户
    private var isOldUser = false

    //请求ID
    private var requestId = ""

    /** 广告加载器 */
    private var ttAdNative: TTAdNative? = null
    /**
     * Latest loaded ad, set in onRewardVideoAdLoad and cleared in showRewardAd's loading branch
     * before a reload.
     */
    private var rewardVideoAd: TTRewardVideoAd? = null

    //正在展示的广告（展示时重新加载会替换 rewardVideoAd）
    private var showingAd: TTRewardVideoAd? = null

    /**
     * Created lazily on the first report and reused afterwards.
     */
    private var adReporter: AdReporter? = null

    //是否进行过激励验证
    private var isRewardVerify = false

    //防止多次回调
    private var callbackDone = false

    //加载刷新次数
    private var retryCount = 0

    //用于显示时统计广告事件
    private var reportedShow = false

    //回调类型  区分不同业务逻辑
    private var callBackType = 0

    //记录点击的位置，用来区分不同业务逻辑
    private var position = 0

    //任务id
    private var taskId = ""

    //did
    private var deviceId = ""

    //广告未展示成功时是否需要展示
    private var waitingToShow = false

    //强制展示
    private var forceShow = false

    //广告加载状态
    private var isLoadSuccess = false

    //加载尝试次数
    private var loadTryCount = 0

    //业务数据回调
    private var listener: HomeRepo? = null

    /**
     * Non-null only while a dialog is up, because dismissDialog always clears it.
     */
    private var loadingDialog: LoadingDialog? = null

    //加载超过20s 结束加载等待
    private var loadingTimer: CountDownTimer? = null

    //展示超过20s 重新加载
    private var showTimer: CountDownTimer? = null

    //展示超过30s 终止流程
    private var timeoutTimer: CountDownTimer? = null

    /**
     * Instances come from SingletonHolder, which is given the private constructor, so callers pass
     * an Activity to the companion instead of constructing the class.
     */
    companion object :
        SingletonHolder<RewardSinglePresenter, Activity>(::RewardSinglePresenter)

    init {
        /**
         * A load starts as soon as the instance is built, so an ad may already be cached when
         * showRewardVideo is first called.
         */
        loadAd()
    }

    /**
     * 设置 position 和 taskId
     */
    fun setTaskInfo(position: Int, taskId: String?, deviceId: String?) {
        this.position = position
        // Null ids are stored as empty strings, so the events and the double-gold request never
        // receive null.
        this.taskId = taskId ?: ""
        this.deviceId = deviceId ?: ""
        LogUtil.e(tag, "Position = ${this.position} taskId = ${this.taskId}")
    }

    /**
     *  初始化 业务 结果回调
     */
    fun setListener(homeRepo: HomeRepo?) {
        // The listener is read only by requestDoubleGold, to deliver the gold result or failure.
        listener = homeRepo
    }

    private fun loadAd() {
        // loadTryCount counts consecutive attempts in one load chain; onError reads it to decide
        // whether to retry, and a successful load or cache resets it to zero.
        loadTryCount++
        loadRewardAd()
    }

    /**
     * 加载激励广告
     */
    private fun loadRewardAd() {
        if (ttAdNative == null) {
            // The ad native is created once, with whatever activity is current then, and reused
            // for later loads; if creation throws, this load is skipped and the next loadAd tries
            // again.
            try {
                ttAdNative = TTAdManagerHolder.get().createAdNative(activity)
            } catch (e: Exception) {
                return
            }
        }
        // Mediation options for the slot; the reward code id is passed both as the slot code id
        // and as the "gromoreExtra" extra object.
        val mediationAdSlot: MediationAdSlot = MediationAdSlot.Builder()
            .setMuted(false) //设置广告是否有声
            .setVolume(0f) //设置素材音量
            .setBidNotify(true) //设置是否开启竞价回传
            .setUseSurfaceView(false)
            .setExtraObject("pangle", "pangle media_extra")
            .setExtraObject("gdt", "gdt custom data")
            .setExtraObject("ks", "ks custom data")
            .setExtraObject("gromoreExtra", RewardAdConfig.getRewardCodeId())
            .build()
        //创建广告请求参数AdSlot
        val adSlot: AdSlot = AdSlot.Builder()
            //代码位ID
            .setCodeId(RewardAdConfig.getRewardCodeId())
            .setAdLoadType(TTAdLoadType.LOAD)
            .setRewardName("金币")
            .setRewardAmount(3)
            .setUserID(AdShowState.instance.userId)
            .setOrientation(1)
            .setMediationAdSlot(mediationAdSlot)
            .build()
        // Every load attempt is counted, tagged old or new from isOldUser, which is refreshed only
        // when an ad is shown.
        StatisticsManager.getInstance()
            .eventType(AdShowState.instance, "count_reward_video_load", if (isOldUser) "old" else "new")
        ttAdNative?.loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {

            override fun onError(code: Int, message: String?) {
                isLoadSuccess = false
                // Each failure before the limit starts another attempt. Trace: the first attempt
                // makes the count 1 and fails, so it retries at 2; that fails and retries at 3;
                // when that fails, 3 > 2, so the count resets and retrying stops. That gives three
                // attempts per chain.
                if (loadTryCount > 2) {
                    loadTryCount = 0
                    // A waiting user gets the dialog closed because this chain will bring no ad;
                    // waitingToShow itself is left as it is, so a later successful cache can still
                    // show.
                    if (waitingToShow) {
                        dismissDialog()
                    }
                    StatisticsManager.getInstance().eventType(
                        AdShowState.instance,
                        "count_reward_video_load_fail",
                        "$code $message"
                    )
                } else {
                    loadAd()
                }
                Log.e(tag, "load RewardVideo ad error : $code, $message loadTryCount = $loadTryCount")
            }


            // A loaded ad is not yet playable; showing waits for onRewardVideoCached and the
            // mediation manager's isReady check.
            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                rewardVideoAd = ad
                isLoadSuccess = true
                loadTryCount = 0
                Log.e(tag, "load RewardVideo ad success !")

                // Logs each bidding entry and the load info only; nothing here changes state.
                rewardVideoAd?.mediationManager?.let { mediationManager ->
                    val multiBiddingEcpm = mediationManager.multiBiddingEcpm
                    if (!multiBiddingEcpm.isNullOrEmpty()) {
                        for (item in multiBiddingEcpm) {
                            if (item != null) {
                                LogUtil.e(
                                    tag,
                                    "多阶+client相关信息 AdNetworkPlatformId" + item.slotId + "  ReqBiddingType:" +
                                            item.reqBiddingType + "  ecpm:" + item.ecpm + "  LevelTag:" +
                                            item.levelTag + "  ErrorMsg:" + item.errorMsg
                                )
                            }
                        }
                    }
                    LogUtil.d(tag, "reward ad loadinfos: ${mediationManager.adLoadInfo}")
                }
            }

            // 缓存成功
            override fun onRewardVideoCached() {
                // Stops the 20 s loading timer so it cannot later close the dialog or clear
                // waitingToShow after the ad has arrived.
                cancelLoadingTimer()
                loadTryCount = 0
                StatisticsManager.getInstance().eventType(
                    AdShowState.instance,
                    "count_reward_video_load_success",
                    if (isOldUser) "old" else "new"
                )
                Log.d(tag, "onRewardVideoCached....缓存成功")
                ClickUtil.resetClickTime()
                isLoadSuccess = true
                if (waitingToShow) {
                    // Cleared before showing so a repeated cache callback cannot start a second
                    // show; showRewardAd sets it again if the ad still isn't ready.
                    waitingToShow = false
                    showRewardAd()
                }
            }

            // This overload is left empty; only the parameterless cache callback drives showing.
            override fun onRewardVideoCached(rewardVideoAd: TTRewardVideoAd?) {
            }
        })
    }

    /**
     *  展示激励视频
     */
    fun showRewardVideo(type: Int, activity: Activity) {
        LogUtil.e(tag, "showRewardVideo callBackType = $type")
        //防止重复点击
        if (ClickUtil.isClickAllowed() || AdShowState.instance.isAdFree()) {
            // Per-request state is reset here so flags from an earlier ad cannot grant or block
            // this reward.
            isRewardVerify = false
            isOldUser = RewardAdConfig.isOldUser()
            // Replaces the stored activity so the ad and the loading dialog attach to the calling
            // screen.
            this.activity = activity
            reportedShow = false
            retryCount = 0
            callBackType = type
            callbackDone = false
            showingAd = null
            // The reward is granted without an ad; isRewardVerify must be set first, since
            // dispatchCallback otherwise posts RewardNotVerifiedEvent and returns.
            if (AdShowState.instance.isAdFree() || AdConfigHolder.config.rewardGoldAdSwitch == 1) {
                isRewardVerify = true
                dispatchCallback()
            } else {
                showRewardAd()
            }
        } else {
            LogUtil.e(tag, "2 点击太快 showType = ")
        }
    }

    /**
     *  展示激励视频
     */
    private fun showRewardAd() {
        // A dead activity marks the cache unusable, which forces the loading branch below;
        // initDialog then shows no dialog for that activity.
        if (!ActivityUtils.checkAlive(activity)) {
            LogUtil.d(tag, "showRewardAd 设置缓存失效 loadSuccess = false")
            isLoadSuccess = false
        }
        //统计答题视频点击次数
        AnswerStatistics.recordVideoShow()
        // Marks an ad as showing before any branch, so other parts of the app can see the flow is
        // active even while it is still loading.
        AdShowState.instance.setRewardVideoShowing(true)
        AdShowState.instance.setAdShowing(true)
        isOldUser = RewardAdConfig.isOldUser()
        moduleType = ""
        AdShowState.instance.setLoadState(0)
        //激励视频事件统计  模块渠道  点击渠道
        setModuleType()
        // Logs the cache state that decides whether the ad is shown now or loaded first.
        LogUtil.d(tag, "showRewardAd loadSuccess = $isLoadSuccess")
        // All three checks must pass: the cache flag, a stored ad, and the mediation manager
        // reporting the ad ready.
        if (isLoadSuccess && rewardVideoAd != null && rewardVideoAd?.mediationManager?.isReady == true) {
            LogUtil.e(tag, "showRewardAd 展示")
            // The ad is captured locally, so every listener callback refers to this ad even after
            // a preload replaces rewardVideoAd.
            val ad = rewardVideoAd ?: return
            // showingAd keeps the played ad for reportEcpm, reportWatchFinish and the ecpm sent in
            // YunDongEvent.
            showingAd = ad
            ad.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                override fun onAdShow() {
                    // Reset on show so that only this ad's onRewardArrived can mark the reward as
                    // verified.
                    isRewardVerify = false
                    cancelShowTimer()
                    cancelTimeoutTimer()
                    dismissDialog()
                    StatisticsManager.getInstance().eventType(
                        AdShowState.instance,
                        "count_reward_video_load_show",
                        if (isOldUser) "old" else "new"
                    )
                    // The shown ad is consumed, so the next show needs a fresh load.
                    isLoadSuccess = false
                    // Keeps a running count of shown videos in preferences, e.g. a stored 4
                    // becomes 5.
                    val showTimes = SpUtils.getInt("KEY_SHOW_VIDEO_TIMES", 0) + 1
                    SpUtils.putInt("KEY_SHOW_VIDEO_TIMES", showTimes)
                    LogUtil.e(tag, "onRewardedAdShow showTimes = $showTimes")

                    //展示广告成功 上报数据
                    ad.mediationManager.showEcpm?.let {
                        LogUtil.e(
                            tag, "onRewardedAdShow ad RequestId = $requestId"
                                    + " getReqBiddingType() = " + it.reqBiddingType
                        )
                        // reportedShow limits the show report from this callback to one per
                        // request, even if onAdShow fires again.
                        if (!reportedShow) {
                            reportedShow = true
                            reportAdEvent(it, "1")
                        }
                    }
                    AnswerStatistics.recordVideoShow()
                    waitingToShow = false
                    //判断是否缓存广告
                    if (!AdConfigHolder.config.isUseRewardSdkCache) {
                        loadAd()
                    }
                }

                override fun onAdVideoBarClick() {
                }

                override fun onRewardVerify(
                    rewardVerify: Boolean,
                    rewardAmount: Int,
                    rewardName: String?,
                    errorCode: Int,
                    errorMsg: String?
                ) {

                }

                override fun onVideoComplete() {

                }

                override fun onVideoError() {
                    // On a playback error the flow marks itself as waiting and reloads, so
                    // onRewardVideoCached shows a replacement while a fresh loading dialog covers
                    // the wait.
                    waitingToShow = true
                    loadAd()
                    dismissDialog()
                    initDialog()
                    LogUtil.e(tag, "onRewardedAdShowFail message = ")
                }

                override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
                    // Recorded for dispatchCallback; an invalid reward makes dispatch post
                    // RewardNotVerifiedEvent and leaves callbackDone false.
                    isRewardVerify = isRewardValid
                    LogUtil.e(tag, "onRewardVerify")
                    //ks、853 在奖励到达时回调，其他的在关闭时回调
                    ad.mediationManager?.showEcpm?.let {
                        if (it.sdkName == "ks" || it.sdkName == "853") {
                            // callbackDone stops repeated reward callbacks from granting twice for
                            // the same show.
                            if (!callbackDone) {
                                dispatchCallback()
                                reportWatchFinish()
                            }
                        }
                    }

                }

                override fun onSkippedVideo() {

                }

                override fun onAdClose() {
                    LogUtil.e(tag, "onRewardedAdClosed")
                    ad.mediationManager?.showEcpm?.let {
                        // For every other network the reward is settled on close; this only
                        // happens when showEcpm is available.
                        if (it.sdkName != "ks" && it.sdkName != "853" && !callbackDone) {
                            dispatchCallback()
                            reportWatchFinish()
                        }
                    }

                }

            })
            // Playback starts on the activity stored by showRewardVideo.
            ad.showRewardVideoAd(activity)

            ad.mediationManager?.showEcpm?.let {
                //ks、853 使用30s超时计时器，其他使用展示计时器
                if (it.sdkName == "ks" || it.sdkName == "853") {
                    startTimeoutTimer()
                } else {
                    startShowTimer()
                }
                // forceShow is cleared once an ad has actually been handed to the SDK.
                forceShow = false
                LogUtil.e(
                    tag,
                    "showRewardAd adNetworkPlatformId: " + it.sdkName + "   adNetworkRitId：" + it.slotId
                        + "   ecpm: " + it.ecpm
                )
            }

        } else {
            // Shows the loading dialog while the ad loads.
            initDialog()
            LogUtil.e(tag, "showRewardAd Loading 加载并展示 forceShow = $forceShow")
            // The stale or unready ad is dropped so that only a fresh load fills it.
            rewardVideoAd = null
            // retryCount is reset to 0 per showRewardVideo call and incremented below, so at most
            // four load-and-wait rounds run per request before this closes the dialog and returns.
            if (retryCount > 3) {
                LogUtil.d(tag, "---广告加载失败重试次数大于3次---")
                dismissDialog()
                return
            }
            retryCount++
            startLoadingTimeout()
            // The load's cache callback reads waitingToShow and calls showRewardAd again, which
            // either plays the ad or repeats this branch with a higher retryCount.
            waitingToShow = true
            loadAd()
        }
    }

    /**
     * 激励视频奖励回调，按回调类型分发事件
     */
    private fun dispatchCallback() {
        // Without a verified reward nothing is granted, and callbackDone stays false, so a later
        // close or timeout can still dispatch.
        if (!isRewardVerify) {
            LogUtil.d(tag, "setCallback isRewardVerify = false")
            EventBus.getDefault().post(RewardNotVerifiedEvent(position))
            return
        }
        // The verification is consumed so the same reward cannot be dispatched twice.
        isRewardVerify = false
        AdShowState.instance.setRewardVideoShowing(false)
        // Set before posting, so the close, reward-arrival and timeout paths all skip dispatch
        // after this point.
        callbackDone = true
        LogUtil.d(tag, "setCallback type = $callBackType mPosition = $position")
        // Callback types not listed here post no event, but the completion statistic below is
        // still recorded.
        when (callBackType) {
            1005 -> EventBus.getDefault().post(HomeSignRewardEvent(taskId, position))
            1006 -> EventBus.getDefault().post(FreeEnergyRewardEvent(taskId, position))
            1007 -> EventBus.getDefault().post(WithdrawApplyRewardEvent(taskId, position))
            1014 -> EventBus.getDefault().post(WalletWithdrawRewardEvent(taskId, position))
            1015 -> EventBus.getDefault().post(RewardVideoEvent(1015, position))
            // Type 2000 makes a network request for doubled gold instead of posting an event; its
            // result reaches the listener.
            2000 -> requestDoubleGold()
            4000 -> EventBus.getDefault().post(RewardVideoEvent(RewardVideoEvent.TYPE_GUESS_IDIOM, position))
            5000 -> EventBus.getDefault().post(RewardVideoEvent(5000, position))
            7000 -> EventBus.getDefault().post(RewardVideoEvent(7000, position))
            8000 -> EventBus.getDefault().post(SignInEvent(position))
            9000 -> EventBus.getDefault().post(CallbackType(true, "ad", CallbackType.POSITION_AD_REWARD, ""))
            11000 -> EventBus.getDefault().post(NewGiftRewardEvent(false))
            11001 -> EventBus.getDefault().post(NewGiftRewardEvent(true))
            12000, 13000, 14000, 18000 -> EventBus.getDefault().post(RedPacketRewardEvent(taskId, position))
            16000 -> EventBus.getDefault().post(VideoDoubleRewardEvent(position, 1, true))
            17000 -> EventBus.getDefault().post(ExitAppRedPacketEvent())
            19000 -> EventBus.getDefault().post(RedPackRewardEvent(position, "adReward"))
            // reward_video  1
            20000 -> EventBus.getDefault().post(
                HomeRewardVideoTaskEvent(
                    taskId, HomeRewardVideoTaskEvent.POSITION_FLOW_REWARD_TASK, 1
                )
            )
            20010 -> EventBus.getDefault().post(SevenDaySignEvent(taskId, position))
            20080 -> EventBus.getDefault().post(RewardVideoEvent(20080, position))
            20081 -> EventBus.getDefault().post(RewardVideoEvent(20081, position))
            // The ecpm of the played ad is sent along, or "0" when no ad was shown, as in the
            // ad-free path where showingAd stays null.
            21000, 23000 -> EventBus.getDefault().post(
                YunDongEvent(
                    taskId,
                    true,
                    position,
                    showingAd?.mediationManager?.showEcpm?.ecpm ?: "0"
                )
            )
            22000 -> {
                EventBus.getDefault().post(RedPacketRewardEvent(taskId, position))
                EventBus.getDefault().post(
                    HomeRewardVideoTaskEvent(
                        taskId, HomeRewardVideoTaskEvent.POSITION_FLOW_REWARD_TASK, 1
                    )
                )
            }
            23001 -> {
                // The device id set through setTaskInfo is attached to this callback.
                val callbackType = CallbackType(false, "", CallbackType.POSITION_ZERO_THRESHOLD_DOUBLE, "")
                callbackType.setDeviceId(deviceId)
                EventBus.getDefault().post(callbackType)
            }
        }
        //统计激励视频完整播放事件  统计方式集中
        StatisticsManager.getInstance()
            .eventType(
                AdShowState.instance,
                "count_reward_video_play_complete",
                if (isOldUser) "old" else "new"
            )
        LogUtil.d(tag, "rewardVideoAd Callback")
    }

    /**
     *  根据callbackType 设置导致激励视频展示的模块
     */
    private fun setModuleType() {
        // Reset so a label from a previous request never carries over.
        moduleType = ""
        when (callBackType) {
            1000 -> {
                if (position == CallbackType.POSITION_FLIP_CARD) {
                    moduleType = "翻牌"
                }
            }
            1005 -> moduleType = "答题首页签到"
            1006 -> moduleType = "答题首页免费能量"
            1007 -> moduleType = "答题申请提现"
            1014 -> moduleType = "我的钱包申请提现"
            1015 -> moduleType = "每日提现任务视频"
            2000 -> {
                moduleType = "通用金币翻倍"
                // Type 2000 starts with a general label, and three positions replace it with a
                // more specific one.
                when (position) {
                    CallbackType.POSITION_NEW_GIFT_DOUBLE -> moduleType = "新人好礼翻倍"
                    1081 -> moduleType = "红包雨结果翻倍"
                    CallbackType.POSITION_GOLD_NOT_DOUBLE_CLOSE -> moduleType = "通用金币未翻倍关闭"
                }
            }
            4000 -> moduleType = "猜成语"
            5000 -> {
                when (position) {
                    CallbackType.POSITION_WITHDRAW_PAGE -> moduleType = "提现界面"
                    CallbackType.POSITION_WITHDRAW -> moduleType = "提现界面"
                    CallbackType.POSITION_CRAZY_ANSWER -> moduleType = "疯狂答题王"
                    CallbackType.POSITION_GUESS_IDIOM -> moduleType = "猜成语赚钱快"
                    CallbackType.POSITION_ADVANCED_SIGN -> moduleType = "高级签到"
                    CallbackType.POSITION_HOME_FLOAT_RED -> moduleType = "首页漂浮红包"
                    CallbackType.POSITION_DAILY_CASH -> moduleType = "百元现金天天领"
                    CallbackType.POSITION_RANDOM_WITHDRAW_DIALOG -> moduleType = "随机提现弹窗"
                    CallbackType.POSITION_WITHDRAW_VIDEO_TASK_DIALOG -> moduleType = "提现激励视频任务弹窗"
                    CallbackType.POSITION_WITHDRAW_RANDOM_BANNER -> moduleType = "提现界面随机提现banner"
                    CallbackType.POSITION_WITHDRAW_RANDOM_SIGN -> moduleType = "提现界面随机提现签到"
                    CallbackType.POSITION_THOUSAND_SKIP_LEVELS -> moduleType = "千元闯关看广告免3关"
                    CallbackType.POSITION_ZERO_THRESHOLD_DOUBLE -> moduleType = "零门槛红包翻倍"
                    CallbackType.POSITION_DRAW_TOOL_ENERGY_DOUBLE -> moduleType = "抽道具能量翻倍"
                    CallbackType.POSITION_DRAW_TOOL_PRIZE -> moduleType = "抽道具抽奖按钮"
                    CallbackType.POSITION_THOUSAND_SIGN -> moduleType = "千元闯关签到"
                    CallbackType.POSITION_THOUSAND_LEVEL_RED -> moduleType = "千元闯关答题过关红包"
                    CallbackType.POSITION_CLASSIC_LEVEL_RED -> moduleType = "经典答题过关红包"
                    1076 -> moduleType = "极速提现弹窗"
                    CallbackType.POSITION_RED_RAIN_HOME_TASK -> moduleType = "红包雨首页任务"
                    CallbackType.POSITION_HOME_CHARGE -> moduleType = "首页充电收益"
                }
            }
            7000 -> moduleType = "流量兑换"
            11000 -> moduleType = "新人好礼"
            14000 -> moduleType = "红包雨界面"
            15000, 19000 -> moduleType = "随机红包任务"
            16000 -> moduleType = "刷视频翻倍领取"
            17000 -> moduleType = "退出App红包"
            20010 -> moduleType = "7天签到提现"
            20080 -> moduleType = "抽现金大奖幸运礼包"
            20081 -> moduleType = "抽现金大奖添加次数"
            21000 -> {
                when (position) {
                    YunDongEvent.POSITION_RED -> moduleType = "手气红包"
                    YunDongEvent.POSITION_STEP -> moduleType = "步数兑换红包"
                    YunDongEvent.POSITION_MONEY_RED -> moduleType = "零门槛红包"
                }
            }
            22000 -> moduleType = "红包群界面"
            23000 -> moduleType = "零门槛红包"
            23001 -> moduleType = "零门槛红包翻倍"
        }
        Log.d(tag, "setModuleType  module_type = $moduleType callBackType = $callBackType")
    }

    /**
     * 启动计时器
     */
    private fun startTimeoutTimer() {
        // Only one timeout timer runs; a call while one is active keeps the original 30 s window.
        if (timeoutTimer != null) {
            return
        }

        LogUtil.e(tag, "Video startTimeOut")
        // Bounds the whole flow for the "ks" and "853" networks at 30 s; ticks do nothing.
        timeoutTimer = object : CountDownTimer(30000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                // At timeout the flow is treated as finished: the cache flag is dropped, a reload
                // starts, and if nothing was dispatched yet the show is reported and dispatch
                // runs, which grants only if onRewardArrived already verified the reward.
                isLoadSuccess = false
                waitingToShow = false
                loadAd()
                if (!callbackDone) {
                    reportEcpm()
                    dispatchCallback()
                }
                dismissDialog()
                // Clearing the field lets the next startTimeoutTimer create a new timer, since
                // start returns early while it is non-null.
                cancelTimeoutTimer()
            }
        }.start()
    }

    /**
     *  定时器取消
     */
    private fun cancelTimeoutTimer() {

        LogUtil.e(tag, "Video cancelTimerOut")
        if (timeoutTimer != null) {
            timeoutTimer!!.cancel()
        }
        // The field is nulled even when no timer existed, so the next start always begins a new
        // timer.
        timeoutTimer = null
    }

    private fun startLoadingTimeout() {
        // A running loading timer is not restarted, so repeated calls share one 20 s window.
        if (loadingTimer != null) {
            return
        }
        LogUtil.e(tag, "Video startLoadingTimeOut")
        // Bounds the wait for a loaded ad at 20 s; ticks do nothing.
        loadingTimer = object : CountDownTimer(20000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                // With forceShow, waitingToShow stays set so a late cache still plays the ad, and
                // a toast tells the user to wait; otherwise the wait is abandoned and a late cache
                // won't show.
                if (forceShow) {
                    ToastUtil.show("正在加载视频，请稍等")
                } else {
                    waitingToShow = false
                }
                LogUtil.e(tag, "Video startLoadingTimeOut onFinish forceShow = $forceShow")
                forceShow = false
                cancelLoadingTimer()
                dismissDialog()
            }
        }.start()
    }

    /**
     * 取消计时器
     */
    private fun cancelLoadingTimer() {
        LogUtil.e(tag, "Video cancelLoadingTimer")
        if (loadingTimer != null) {
            loadingTimer!!.cancel()
        }
        loadingTimer = null
    }

    /**
     * 展示计时器 20s
     */
    private fun startShowTimer() {
        if (showTimer != null) {
            return
        }

        LogUtil.e(tag, "Video startShowTimeOut")
        // Used for networks other than "ks" and "853"; onAdShow cancels it, so it fires only when
        // no show is reported within 20 s.
        showTimer = object : CountDownTimer(20000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                // Nulls the field first so a later show can start a new timer.
                cancelShowTimer()
                StatisticsManager.getInstance().eventType(
                    AdShowState.instance,
                    "count_reward_video_time_out",
                    if (isOldUser) "old" else "new"
                )
                // On expiry the flow drops the cached state, stops waiting, closes the dialog and
                // starts a fresh load without dispatching any reward.
                isLoadSuccess = false
                waitingToShow = false
                dismissDialog()
                loadAd()
            }
        }.start()
    }

    /**
     * onAdShow cancels this timer once the ad is visible; nulling the field lets the next show
     * start a new one.
     */
    private fun cancelShowTimer() {
        LogUtil.e(tag, "Video cancelShowTimer")
        if (showTimer != null) {
            showTimer!!.cancel()
        }
        showTimer = null
    }

    /**
     * 关闭 loading 弹框
     */
    private fun dismissDialog() {
        // Safe to call when no dialog is up; every path that ends a wait calls it.
        if (loadingDialog != null) {
            loadingDialog!!.dismissLoading()
        }
        loadingDialog = null
        LogUtil.e(tag, "shutDialog onDismiss")
    }

    /**
     * loading 弹框
     */
    private fun initDialog() {
        LogUtil.e(tag, "initDialog show 0")
        // Without a live activity no dialog is created, and loadingDialog stays null.
        if (!ActivityUtils.checkAlive(activity)) {
            return
        }
        // Any existing dialog is closed first so that only one is tracked at a time.
        dismissDialog()
        loadingDialog = LoadingDialog(activity, "加载中,请稍候...", false, true)
        loadingDialog?.show()

        LogUtil.e(tag, "initDialog show 1")
    }

    /**
     * 上报展示收益
     */
    private fun reportEcpm() {
        // Uses the played ad rather than rewardVideoAd, and reports only when its showEcpm has a
        // non-empty slot id.
        val mediationManager = showingAd?.mediationManager
        if (mediationManager != null) {
            val showEcpm = mediationManager.showEcpm
            if (showEcpm != null && !TextUtils.isEmpty(showEcpm.slotId)) {
                reportAdEvent(showEcpm, "1") //展示 1
            }
        }
    }

    private fun reportWatchFinish() {
        // Reports completion for the played ad; nothing is sent when no ecpm info is available.
        val mediationManager = showingAd?.mediationManager
        mediationManager?.showEcpm?.let {
            LogUtil.d(tag, "adReportVideoWatchFinish adReport click id = " + it.slotId)
            reportAdEvent(it, "3") //完成 3
        }
    }

    /**
     * 统一上报 激励视频收益 或者 事件
     */
    private fun reportAdEvent(showEcpm: MediationAdEcpmInfo, type: String) {
        // The reporter is created on first use; moduleType is read at report time, so it reflects
        // the current request's label.
        if (adReporter == null) {
            adReporter = AdReporter()
        }
        adReporter?.report(showEcpm, "激励视频", type, moduleType)

    }

    /**
     * 请求双倍金币
     */
    fun requestDoubleGold() {
        LogUtil.d(tag, "----------666 did =$deviceId mTaskId = $taskId")
        LogUtil.d(tag, "----------checkAlive =" + ActivityUtils.checkAlive(activity))
        // The request is skipped when the activity is gone, so the listener gets neither result
        // nor failure.
        if (!ActivityUtils.checkAlive(activity)) {
            return
        }
        DoubleGoldModel(object : LoaderCallback<GoldBean> {

            override fun onSuccess(result: GoldBean?, type: Int) {
                // A null result is dropped without notifying the listener.
                if (result == null) {
                    return
                }
                // Result type 200 counts as success and passes the gold with the "double" tag; any
                // other type shows the server message and reports it as a failure.
                if (type == 200) {//成功
                    listener?.onGoldResult(result, "double")
                } else {//非请求成功
                    ToastUtil.showMsg(result.msg)
                    listener?.onGoldFail(result.msg)
                }
            }

            // Network failures give the listener a fixed message instead of the error text.
            override fun onFailure(error: String, type: Int) {
                listener?.onGoldFail("网络错误、请稍后重试")
            }
        }).request(UserManager.getInstance().getUserId(), deviceId, taskId)
    }


}
