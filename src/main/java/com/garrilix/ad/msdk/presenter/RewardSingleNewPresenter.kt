/*
 * Loads and plays one rewarded video ad through the mediation SDK, and pays a RewardCallback once
 * a reward is confirmed. Instances come from the companion SingletonHolder. showRewardVideo resets
 * the per-show state and then does one of two things: it pays out directly, or it calls
 * showRewardAd. showRewardAd plays the loaded ad when it is ready; otherwise it shows a loading
 * dialog, sets loadingAd and calls retryLoad, so that onRewardVideoCached starts playback later.
 * Three CountDownTimers guard the flow: a 20 s loading timeout, a 20 s show timeout, and a 30 s
 * timeout for the "ks"/"853" networks that may also pay out.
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
import com.garrilix.common.dialog.LoadingDialog
import com.garrilix.common.event.CallbackType
import com.garrilix.common.utils.ClickUtil
import com.garrilix.common.utils.SingletonHolder
import com.garrilix.common.helper.ToastHelper as ToastUtil

import unnamed.ActivityUtils as ActivityUtil
import unnamed.RewardAdConfig as AdConfig
import unnamed.AdConfigHolder
import unnamed.AnswerStatistics
import unnamed.AdReporter as EcpmReporter
import unnamed.LogUtil
import unnamed.SpUtils
import unnamed.StatisticsManager
import unnamed.TTAdManagerHolder

/**
 * The private constructor means callers reach the instance only through the companion holder; the
 * activity passed here is used for the first load, and showRewardVideo replaces it on each call.
 */
class RewardSingleNewPresenter private constructor(private var activity: Activity) {

    private val tag = "RewardSingleNewPresenter"
    /**
     * Empty unless callBackType matches one of the two CallbackType values in setModuleType;
     * passed along with every ecpm report.
     */
    private var moduleType: String = ""
    private var requestId: String = ""
    private var rewardCallback: RewardCallback? = null
    /**
     * Set through withForceShow. When set, the loading timeout shows a toast and leaves loadingAd
     * true, so a later cache event still starts playback.
     */
    private var forceShow = false
    private var adNative: TTAdNative? = null
    /**
     * The ad being played; showRewardAd copies it from loadedRewardAd, which always holds the most
     * recent load result.
     */
    private var currentRewardAd: TTRewardVideoAd? = null
    private var oldUser = false
    private var ecpmReporter: EcpmReporter? = null
    /**
     * True while a show request waits for a load; onRewardVideoCached checks it to start playback
     * automatically.
     */
    private var loadingAd = false
    private var startTimer: CountDownTimer? = null
    private var loadedRewardAd: TTRewardVideoAd? = null

    companion object : SingletonHolder<RewardSingleNewPresenter, Activity>(::RewardSingleNewPresenter)

    /**
     * Makes onAdShow report the show ecpm with type "1" at most once per showRewardVideo call.
     */
    private var ecpmReported = false
    /**
     * Set only by invokeRewardCallback when it pays; the close, reward-arrived and timeout paths
     * check it so one show never pays twice.
     */
    private var playComplete = false
    /**
     * Gate for invokeRewardCallback; it is cleared on each new show and on onAdShow, and set by
     * onRewardArrived or by the direct payout path.
     */
    private var rewardVerified = false
    /**
     * Counts consecutive load attempts: retryLoad increments it, and onError retries until it
     * exceeds 2. Example: init makes it 1, an error retries to 2, another error retries to 3, and
     * a third error stops the chain and resets it to 0.
     */
    private var loadTryCount = 0
    private var callBackType: Int = 0
    private var loadingTimer: CountDownTimer? = null
    /**
     * Counts loading passes inside showRewardAd; reset to 0 by showRewardVideo.
     */
    private var retryCount = 0
    /**
     * True once a load or cache callback arrives, false after the ad is shown, after a timeout or
     * after a load error; showRewardAd plays only when it is true.
     */
    private var loadSuccess = false
    private var showTimer: CountDownTimer? = null
    private var loadingDialog: LoadingDialog? = null

    /**
     * Starts preloading as soon as the singleton is built, so the first show may find an ad ready.
     */
    init {
        retryLoad()
    }

    private fun setModuleType() {
        moduleType = ""
        if (callBackType == CallbackType.SIGN_IN_WITHDRAW_DIALOG) {
            moduleType = "签到提现弹窗"
        } else if (callBackType == CallbackType.NEW_USER_GIFT) {
            moduleType = "新人好礼"
        }
        Log.d(tag, "setModuleType" + "  module_type = ${moduleType}" + " callBackType = ${callBackType}")
    }

    private fun showRewardAd() {
        // A dead activity invalidates the loaded ad, which forces the loading branch below instead
        // of showing into that activity.
        if (!ActivityUtil.isAlive(activity)) {
            LogUtil.i(tag, "showRewardAd 设置缓存失效 loadSuccess = false")
            loadSuccess = false
        }
        AnswerStatistics.reset()
        AdShowState.setAdShowing(true)
        AdShowState.setAdPlaying(true)
        oldUser = AdConfig.isOldUser()
        moduleType = ""
        AdShowState.setAdState(0)
        setModuleType()
        LogUtil.i(tag, "showRewardAd loadSuccess = $loadSuccess")
        currentRewardAd = loadedRewardAd
        // All three checks must hold (load flag, loaded ad present, mediation manager ready);
        // otherwise control goes to the loading branch.
        if (loadSuccess && currentRewardAd != null && currentRewardAd?.mediationManager?.isReady == true) {

            LogUtil.d(tag, "showRewardAd 展示")

            currentRewardAd?.let {
                it.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                    override fun onAdShow() {
                        // Clearing here means only a reward that arrives during this playback can
                        // unlock the payout; the timers and dialog are no longer needed once the
                        // ad is on screen.
                        rewardVerified = false
                        cancelShowTimer()
                        cancelStartTimer()
                        dismissLoadingDialog()
                        StatisticsManager.getInstance().reportEvent(
                            AdShowState, "count_reward_video_load_show", if (oldUser) "old" else "new")
                        // The shown ad is consumed, so the next show must load again.
                        loadSuccess = false
                        // Persistent lifetime count of shown videos, kept in SpUtils.
                        val showTimes = SpUtils.getInt("KEY_SHOW_VIDEO_TIMES", 0) + 1
                        SpUtils.putInt("KEY_SHOW_VIDEO_TIMES", showTimes)
                        LogUtil.d(tag, "onRewardedAdShow showTimes = $showTimes")

                        val mediationAdEcpmInfo = it.mediationManager.showEcpm
                        if (mediationAdEcpmInfo != null) {
                            LogUtil.d(
                                tag,
                                "onRewardedAdShow" + " ad " + "RequestId = $requestId" + " getReqBiddingType() = ${mediationAdEcpmInfo.reqBiddingType}"
                            )
                            if (!ecpmReported) {
                                ecpmReported = true
                                reportEcpm(mediationAdEcpmInfo, "1")
                            }
                        }

                        AnswerStatistics.reset()
                        loadingAd = false
                        // With SDK caching off, the next ad is preloaded immediately so the
                        // following show can play without waiting.
                        if (!AdConfigHolder.isUseRewardSdkCache()) {
                            retryLoad()
                        }
                    }

                    override fun onRewardVerify(
                        rewardVerify: Boolean, rewardAmount: Int, rewardName: String?, errorCode: Int, errorMsg: String?
                    ) {
                    }

                    override fun onAdVideoBarClick() {
                    }

                    // For networks other than "ks"/"853", payout happens on close, and only if
                    // onRewardArrived already set rewardVerified.
                    override fun onAdClose() {
                        LogUtil.d(tag, "onRewardedAdClosed")

                        if (currentRewardAd?.mediationManager?.showEcpm != null) {
                            val sdkName = currentRewardAd!!.mediationManager.showEcpm.sdkName
                            if ((sdkName != "ks" && sdkName != "853") && !playComplete) {
                                invokeRewardCallback()
                                reportVideoWatchFinish()
                            }
                        }
                    }

                    override fun onVideoComplete() {
                    }

                    // The dialog is dismissed and then recreated, because dismissLoadingDialog
                    // nulls it; loadingAd makes the replacement ad play as soon as it is cached.
                    override fun onVideoError() {
                        /**
                         * 作用：广告视频素材播放失败的回调
                         */
                        loadingAd = true
                        retryLoad()
                        dismissLoadingDialog()
                        showLoadingDialog()
                        LogUtil.d(tag, "onRewardedAdShowFail message = ")
                    }

                    override fun onSkippedVideo() {
                    }

                    // For "ks"/"853", payout happens here rather than on close; for other networks
                    // this only records whether the reward is valid.
                    override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
                        /**
                         * 作用：激励视频播放结束后，获取是否获得了广告奖励
                         */
                        rewardVerified = isRewardValid
                        LogUtil.d(tag, "onRewardVerify")

                        if (currentRewardAd?.mediationManager?.showEcpm != null) {
                            val sdkName = currentRewardAd!!.mediationManager.showEcpm.sdkName
                            if ((sdkName == "ks" || sdkName == "853") && !playComplete) {
                                invokeRewardCallback()
                                reportVideoWatchFinish()
                            }
                        }
                    }
                })
                it.showRewardVideoAd(activity)
                // The timer depends on the network: "ks"/"853" get the 30 s timeout, others get
                // the 20 s show timer, which onAdShow cancels. If showEcpm is null, no timer
                // starts and forceShow keeps its value.
                if (it.mediationManager != null) {
                    val mediationAdEcpmInfo = it.mediationManager.showEcpm
                    if (mediationAdEcpmInfo != null) {
                        if (mediationAdEcpmInfo.sdkName == "ks" || mediationAdEcpmInfo.sdkName == "853") {
                            startTimeOutTimer()
                        } else {
                            startShowTimer()
                        }
                        forceShow = false
                        LogUtil.d(
                            tag,
                            "showRewardAd adNetworkPlatformId: ${mediationAdEcpmInfo.sdkName}" + "   adNetworkRitId：" + "${mediationAdEcpmInfo.slotId}" + "   ecpm: ${mediationAdEcpmInfo.ecpm}"
                        )
                    }
                }
            }
        } else {
            showLoadingDialog()
            LogUtil.d(tag, "showRewardAd Loading 加载并展示 forceShow = $forceShow")
            currentRewardAd = null
            // Stops after four load-and-show attempts per showRewardVideo call (retryCount 0
            // through 3); retryCount is reset only there. The loading dialog is closed when this
            // returns.
            if (retryCount > 3) {
                LogUtil.i(tag, "---广告加载失败重试次数大于3次---")
                dismissLoadingDialog()
                return
            }
            retryCount++
            startLoadingTimer()
            loadingAd = true
            retryLoad()
        }
    }

    /**
     * Does nothing for a dead activity; otherwise reuses the existing dialog, dismissing it first
     * if it is showing and then showing it again.
     */
    private fun showLoadingDialog() {
        LogUtil.d(tag, "initDialog show 0")
        if (ActivityUtil.isAlive(activity).not()) {
            return
        }
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(activity, "加载中,请稍候...", false, true)
        }
        loadingDialog?.let {
            if (it.isShowing) it.dismiss()
            it.show()
            LogUtil.d(tag, "initDialog show 1")
        }
    }

    /**
     * Returns this so it can be chained before showRewardVideo on the singleton.
     */
    fun withForceShow(show: Boolean): RewardSingleNewPresenter {
        forceShow = show
        return this
    }

    /**
     * Only one such timer runs at a time. After 30 s it treats playback as over: it drops the
     * loaded flag, starts a new load, and, if nothing has been paid yet, reports the show ecpm and
     * attempts the payout, which still requires rewardVerified.
     */
    private fun startTimeOutTimer() {
        if (startTimer != null) {
            return
        }
        LogUtil.d(tag, "Video startTimeOut")
        startTimer = object : CountDownTimer(30000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                loadSuccess = false
                loadingAd = false
                retryLoad()
                if (!playComplete) {
                    reportShowEcpm()
                    invokeRewardCallback()
                }
                dismissLoadingDialog()
                cancelStartTimer()
            }
        }
        startTimer?.start()
    }

    /**
     * Nulling the timer lets startTimeOutTimer create a fresh one next time.
     */
    private fun cancelStartTimer() {
        LogUtil.d(tag, "Video cancelTimerOut")
        startTimer?.cancel()
        startTimer = null
    }

    /**
     * The reporter is created lazily and reused. Across this class, type "1" is sent for a show
     * and "3" for a finished watch.
     */
    private fun reportEcpm(mediationAdEcpmInfo: MediationAdEcpmInfo?, type: String) {
        if (ecpmReporter == null) {
            ecpmReporter = EcpmReporter()
        }
        ecpmReporter?.report(mediationAdEcpmInfo, "激励视频", type, moduleType)
    }

    /**
     * Nulling makes the next showLoadingDialog build a new dialog.
     */
    private fun dismissLoadingDialog() {
        loadingDialog?.dismissDialog()
        loadingDialog = null
        LogUtil.d(tag, "shutDialog onDismiss")
    }

    /**
     * Example: if onRewardArrived set rewardVerified true, the close path pays, clears it and sets
     * playComplete; a later timeout call then sees false and returns. The callback is nulled, so
     * success fires at most once per registration.
     */
    private fun invokeRewardCallback() {
        if (!rewardVerified) {
            LogUtil.i(tag, "setCallback isRewardVerify = false")
            return
        }
        rewardVerified = false
        AdShowState.setAdShowing(false)
        playComplete = true
        LogUtil.i(tag, "setCallback moduleType = $moduleType")
        StatisticsManager.getInstance().reportEvent(
            AdShowState, "count_reward_video_play_complete", if (oldUser) "old" else "new")
        LogUtil.i(tag, "rewardVideoAd Callback")
        if (rewardCallback != null) {
            rewardCallback?.success()
            rewardCallback = null
        }
    }

    /**
     * 20 s deadline for a waiting show. Without forceShow, it clears loadingAd, so a late cache
     * does not start playback; in both cases it closes the dialog.
     */
    private fun startLoadingTimer() {
        if (loadingTimer != null) {
            return
        }
        LogUtil.d(tag, "Video startLoadingTimeOut")
        loadingTimer = object : CountDownTimer(20000, 1000) {

            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                if (forceShow) {
                    ToastUtil.show("正在加载视频，请稍等")
                } else {
                    loadingAd = false
                }
                LogUtil.d(tag, "Video startLoadingTimeOut onFinish forceShow = $forceShow")
                forceShow = false
                cancelLoadingTimer()
                dismissLoadingDialog()
            }
        }
        loadingTimer?.start()
    }

    /**
     * Fires if onAdShow does not arrive within 20 s of showRewardVideoAd: it logs a timeout event,
     * drops the loaded flag and starts a new load. It does not pay out.
     */
    private fun startShowTimer() {
        if (showTimer != null) {
            return
        }
        LogUtil.d(tag, "Video startShowTimeOut")
        showTimer = object : CountDownTimer(20000, 1000) {

            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                cancelShowTimer()
                StatisticsManager.getInstance().reportEvent(
                    AdShowState, "count_reward_video_time_out", if (oldUser) "old" else "new")
                loadSuccess = false
                loadingAd = false
                dismissLoadingDialog()
                retryLoad()
            }
        }
        showTimer?.start()
    }

    /**
     * Every load goes through here, so loadTryCount counts each attempt, including the first load
     * from init.
     */
    private fun retryLoad() {
        loadTryCount++
        loadRewardAd()
    }

    private fun cancelShowTimer() {
        LogUtil.d(tag, "Video cancelShowTimer")
        showTimer?.cancel()
        showTimer = null
    }

    private fun cancelLoadingTimer() {
        LogUtil.d(tag, "Video cancelLoadingTimer")
        loadingTimer?.cancel()
        loadingTimer = null
    }

    /**
     * 上报广告弹出ecpm
     */
    private fun reportShowEcpm() {
        // Skipped when showEcpm is null or its slotId is empty.
        if (currentRewardAd != null && currentRewardAd?.mediationManager != null) {
            val mediationAdEcpmInfo = currentRewardAd!!.mediationManager.showEcpm
            if (mediationAdEcpmInfo != null) {
                if (!TextUtils.isEmpty(mediationAdEcpmInfo.slotId)) {
                    reportEcpm(mediationAdEcpmInfo, "1")
                }
            }
        }
    }

    private fun loadRewardAd() {
        // The native loader is created once, bound to the activity current at that moment. If
        // creation throws, this load is dropped without invoking any listener, so loadingAd and
        // the dialog stay as they were.
        if (adNative == null) {
            try {
                adNative = TTAdManagerHolder.get().createAdNative(activity)
            } catch (e: Exception) {
                return
            }
        }
        val adSlot: AdSlot =
            AdSlot.Builder().setCodeId(AdConfig.getCodeId()).setAdLoadType(TTAdLoadType.LOAD)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3) //奖励的数量
                .setUserID(AdShowState.getUserId()) //用户id
                .setOrientation(1) //期望视频的播放方向
                .setMediationAdSlot(
                    MediationAdSlot.Builder().setMuted(false).setVolume(0f) //打开广告声音
                        .setBidNotify(true) //开启bidding结果返回
                        .setUseSurfaceView(false)
                        .setExtraObject("pangle", "pangle media_extra")
                        .setExtraObject("gdt", "gdt custom data")
                        .setExtraObject("ks", "ks custom data")
                        .setExtraObject("gromoreExtra", AdConfig.getCodeId())
                        .build()
                )
                .build()
        StatisticsManager.getInstance().reportEvent(
            AdShowState, "count_reward_video_load", if (oldUser) "old" else "new")
        // Results come back through this listener, which updates the shared flags and may start
        // showRewardAd.
        adNative?.loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {

            // The dialog is closed only after the third consecutive failure, and only if a show
            // was waiting; earlier failures retry silently.
            override fun onError(code: Int, message: String?) {
                loadSuccess = false
                if (loadTryCount > 2) {
                    loadTryCount = 0
                    if (loadingAd) {
                        dismissLoadingDialog()
                    }
                    StatisticsManager.getInstance().reportEvent(
                        AdShowState, "count_reward_video_load_fail", "$code $message")
                } else {
                    retryLoad()
                }
                Log.e(tag, "load RewardVideo ad error : $code, $message loadTryCount = $loadTryCount")
            }

            // Marks the ad as loaded but does not start playback; that waits for
            // onRewardVideoCached.
            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                /**
                 * 作用：激励视频广告数据加载成功后，回调该方法
                 */
                loadedRewardAd = ad
                loadSuccess = true
                loadTryCount = 0
                Log.e(tag, "load RewardVideo ad success !")
                // 获取激励视频广告竞价信息
                if (loadedRewardAd != null && loadedRewardAd?.mediationManager != null) {
                    val multiBiddingList = loadedRewardAd!!.mediationManager.multiBiddingEcpm
                    if (multiBiddingList != null && multiBiddingList.isNotEmpty()) {
                        val multiBiddings = loadedRewardAd?.mediationManager?.multiBiddingEcpm
                        for (multiBidding in multiBiddings!!) {
                            if (multiBidding != null) {
                                LogUtil.d(tag,
                                          "多阶+client相关信息" + " AdNetworkPlatformId" + multiBidding.slotId + "  ReqBiddingType:" + multiBidding.reqBiddingType + "  ecpm:" + multiBidding.ecpm + "  LevelTag:" + multiBidding.levelTag + "  ErrorMsg:" + multiBidding.errorMsg)
                            }
                        }
                    }
                    LogUtil.i(tag, "reward ad loadinfos: ${loadedRewardAd!!.mediationManager.adLoadInfo}")
                }
            }

            override fun onRewardVideoCached() {
                /**
                 * 作用：激励视频广告素材缓存完毕的回调
                 */
                cancelLoadingTimer()
                // Caching completes the chain, so the retry count starts over and a pending show
                // proceeds.
                loadTryCount = 0
                StatisticsManager.getInstance().reportEvent(
                    AdShowState, "count_reward_video_load_success", if (oldUser) "old" else "new")
                Log.d(tag, "onRewardVideoCached....缓存成功")
                ClickUtil.reset()

                loadSuccess = true
                // loadingAd is cleared before showRewardAd, which sets it again only if the ad is
                // still not ready.
                if (loadingAd) {
                    loadingAd = false
                    showRewardAd()
                }
            }

            override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
            }
        })
    }

    /**
     * Implemented by callers; success is the only signal of a granted reward.
     */
    interface RewardCallback {
        fun success()
    }


    /**
     * 上报激励视频观看完成
     */
    private fun reportVideoWatchFinish() {
        // Reports type "3" for the shown ad whenever showEcpm is present, with no slotId check,
        // unlike reportShowEcpm.
        if (currentRewardAd != null && currentRewardAd?.mediationManager != null) {
            val mediationAdEcpmInfo = currentRewardAd!!.mediationManager.showEcpm
            if (mediationAdEcpmInfo != null) {
                LogUtil.i(tag, "adReportVideoWatchFinish adReport click id = " + mediationAdEcpmInfo.slotId)
                reportEcpm(mediationAdEcpmInfo, "3")
            }
        }
    }

    /**
     * 展示激励广告
     */
    fun showRewardVideo(activity: Activity, callBackType: Int, callBackListener: RewardCallback) {
        LogUtil.d(tag, "showRewardVideo callBackType = $callBackType")
        // The early return fires only when the click is not judged valid and the user is not
        // ad-free; an ad-free user falls through to the branch that grants the reward.
        if (!ClickUtil.isClickAllowed() && !AdShowState.isShowing()) {
            LogUtil.d(tag, "2 点击太快 showType = ")
            return
        }
        // Resets all per-show state before this show starts; the activity is swapped in so that
        // dialogs and playback use the caller's screen.
        rewardVerified = false
        oldUser = AdConfig.isOldUser()
        this.activity = activity
        ecpmReported = false
        retryCount = 0
        playComplete = false
        this.callBackType = callBackType
        rewardCallback = callBackListener
        // For an ad-free user, or with the reward gold switch set to 1, no ad is played:
        // rewardVerified is forced true so invokeRewardCallback pays out straight away.
        if (!AdShowState.isShowing() && AdConfigHolder.getRewardGoldAdSwitch() != 1) {
            showRewardAd()
        } else {
            rewardVerified = true
            invokeRewardCallback()
        }
    }
}
