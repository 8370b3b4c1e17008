/*
 * Loads, caches and shows one rewarded video through the mediation SDK, and calls the caller's
 * RewardCallback once when a reward is earned. Construction preloads an ad; showRewardVideo resets
 * the per-request state and either grants the reward at once or calls showRewardAd. showRewardAd
 * plays the cached ad if it is ready; otherwise it shows a loading dialog and sets waitingForLoad,
 * so that onRewardVideoCached calls it again. Three CountDownTimers bound the waits, and flags
 * such as loadSuccess, rewardVerify and playComplete are shared by the load listener, the play
 * listener and the timers.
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
import unnamed.RewardAdConfig as AdCodeUtil
import unnamed.AdConfigHolder
import unnamed.TTAdManagerHolder as AdSdkHolder
import unnamed.AnswerStatistics
import unnamed.AdReporter as EcpmReporter
import unnamed.LogUtil
import unnamed.SpUtils
import unnamed.StatisticsManager

/*
* 穿山甲激励视频封装
* */
class RewardXrhlSinglePresenter private constructor(private var activity: Activity) {
    /**
     * Created lazily on the first load from the activity held at that moment and then reused for
     * every later request.
     */
    private var adNative: TTAdNative? = null
    /**
     * The ad the current request plays; copied from cachedAd in showRewardAd, used by the ecpm
     * reports, and cleared when no ready ad is available.
     */
    private var showingAd: TTRewardVideoAd? = null
    private var cachedAd: TTRewardVideoAd? = null
    /**
     * Refreshed from AdCodeUtil on each request and sent as "old" or "new" with every statistics
     * event.
     */
    private var isOld = false
    private var ecpmReporter: EcpmReporter? = null

    /**
     * Counts load attempts in a row; onError stops retrying once it passes 2, and a successful
     * load or cache resets it to 0.
     */
    private var loadTryCount = 0
    private var callBackType = 0

    /**
     * Reload rounds started by showRewardAd within one showRewardVideo request.
     */
    private var showRetryCount = 0
    /**
     * True from a successful load until the ad is shown, the show times out, or the activity is
     * found invalid; showRewardAd plays the cached ad only while it is true.
     */
    private var loadSuccess = false
    private var loadingDialog: LoadingDialog? = null
    /**
     * Keeps onAdShow to a single type "1" ecpm report per request.
     */
    private var showReported = false
    /**
     * Gate for notifyRewardComplete: only a true value lets the callback run, and that call resets
     * it.
     */
    private var rewardVerify = false
    /**
     * Set once the reward has been delivered, so later close, reward or timeout events do not
     * deliver it again.
     */
    private var playComplete = false

    /**
     * The constructor is private, so instances come from this holder, which is given the
     * constructor reference and an Activity.
     */
    companion object : SingletonHolder<RewardXrhlSinglePresenter, Activity>(::RewardXrhlSinglePresenter)

    private var callback: RewardCallback? = null

    private var waitingForLoad: Boolean = false  // 是否在等待广告加载并展示
    /**
     * 30 s timer started after showing an ad from the "ks" or "853" network.
     */
    private var startTimer: CountDownTimer? = null//计时器
    /**
     * 20 s limit on waiting for a load to finish before showing.
     */
    private var loadingTimer: CountDownTimer? = null//计时器
    /**
     * 20 s limit on onAdShow arriving for ads from other networks.
     */
    private var showTimer: CountDownTimer? = null//计时器
    private val tag: String = "RewardXrhlVideoSinglePresenter"
    /**
     * Set through withForceShow; it decides whether a timed-out wait still shows the ad once it is
     * cached, and it is cleared after each show or load timeout.
     */
    private var forceShow: Boolean = false
    private var requestId: String = ""
    /**
     * Label passed with every ecpm report; it stays empty for callback types not mapped in
     * setModuleType.
     */
    private var moduleType: String = ""


    init {
        // Starts loading as soon as the instance exists, so the first request can often play at
        // once.
        loadAd()
    }

    /**
     * 奖励回调接口（广告播放完，发放奖励）
     */
    interface RewardCallback {
        fun success()
    }

    /**
     * Maps the request's callBackType to the label used by reportEcpm; for example
     * CallbackType.NEW_USER_GIFT gives its gift label, and any other type leaves it empty.
     */
    private fun setModuleType() {
        moduleType = ""
        when (callBackType) {
            CallbackType.SIGN_WITHDRAW -> {
                moduleType = "签到提现弹窗"
            }

            CallbackType.NEW_USER_GIFT -> {
                moduleType = "新人好礼"
            }

        }
        Log.d(
            tag,
            "setModuleType  module_type = $moduleType callBackType = $callBackType"
        )
    }

    //展示广告
    private fun showRewardAd() {

        // With an invalid activity the cached ad is treated as unusable, so the code below takes
        // the reload path, and showLoadingDialog then shows nothing.
        if (!ActivityUtil.isValid(activity)) {
            LogUtil.i(tag, "showRewardAd 设置缓存失效 loadSuccess = false")
            loadSuccess = false
        }

        AnswerStatistics.recordAdShow()
        AdShowState.instance.isPlayingVideo = true
        AdShowState.instance.isAdShowing = true
        isOld = AdCodeUtil.isOld()
        moduleType = ""
        AdShowState.instance.showType = 0
        setModuleType()

        LogUtil.i(tag, "showRewardAd loadSuccess = $loadSuccess")

        showingAd = cachedAd
        // Both the load flag and the SDK's isReady must hold; otherwise control falls through to
        // the reload path below.
        if (loadSuccess && showingAd != null) {
            val mediationManager = showingAd!!.mediationManager
            if (mediationManager != null && mediationManager.isReady) {
                LogUtil.d(tag, "showRewardAd 展示")
                val rewardAd = cachedAd
                if (rewardAd != null) {
                    rewardAd.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                        override fun onAdShow() {
                            // Clears any earlier value, so only the onRewardArrived of this
                            // playback can allow the reward.
                            rewardVerify = false
                            // The ad is visible now, so both playback timers are stopped before
                            // they can drop the ad or deliver the reward.
                            cancelShowTimer()
                            cancelStartTimer()
                            dismissDialog()

                            StatisticsManager.getInstance().reportEvent(
                                AdShowState.instance,
                                "count_reward_video_load_show",
                                if (isOld) "old" else "new"
                            )
                            // The shown ad is used up; clearing the flag stops the next request
                            // from playing the same cachedAd again.
                            loadSuccess = false
                            // Persistent count of ad shows across sessions, raised by one on each
                            // onAdShow.
                            val showTimes = SpUtils.getInt("KEY_SHOW_VIDEO_TIMES", 0) + 1
                            SpUtils.putInt("KEY_SHOW_VIDEO_TIMES", showTimes)

                            LogUtil.d(tag, "onRewardedAdShow showTimes = $showTimes")
                            val showEcpmInfo = rewardAd.mediationManager.showEcpm
                            if (showEcpmInfo != null) {
                                LogUtil.d(
                                    tag,
                                    "onRewardedAdShow ad RequestId = $requestId getReqBiddingType() = ${showEcpmInfo.reqBiddingType}"
                                )
                                if (!showReported) {
                                    showReported = true
                                    reportEcpm(showEcpmInfo, "1")
                                }
                            }

                            AnswerStatistics.recordAdShow()
                            waitingForLoad = false
                            // Without the SDK cache option, the next ad is preloaded right after
                            // this one appears.
                            if (!AdConfigHolder.config.isUseRewardSdkCache) {
                                loadAd()
                            }
                        }

                        override fun onAdVideoBarClick() {

                        }

                        override fun onVideoComplete() {
                        }

                        override fun onRewardArrived(isRewardValid: Boolean, rewardAmount: Int, extra: Bundle?) {
                            // The reward is allowed only when the SDK marks it valid;
                            // notifyRewardComplete checks this value.
                            rewardVerify = isRewardValid
                            LogUtil.d(tag, "onRewardVerify")


                            val showEcpmInfo = rewardAd.mediationManager?.showEcpm
                            if (showEcpmInfo != null) {
                                // For the "ks" and "853" networks the reward is delivered as soon
                                // as it arrives; the playComplete check keeps it to one delivery.
                                if ((showEcpmInfo.sdkName == "ks" || showEcpmInfo.sdkName == "853") && !playComplete) {
                                    notifyRewardComplete()
                                    reportWatchFinish()
                                }
                            }
                        }

                        override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String, errorCode: Int, errorMsg: String) {

                        }

                        override fun onSkippedVideo() {
                        }

                        override fun onVideoError() {
                            // Marks the request as waiting, so the reload below resumes showing
                            // through onRewardVideoCached while the loading dialog is up.
                            waitingForLoad = true
                            loadAd()
                            dismissDialog()
                            showLoadingDialog()
                            LogUtil.d(tag, "onRewardedAdShowFail message = ")
                        }

                        override fun onAdClose() {
                            LogUtil.d(tag, "onRewardedAdClosed")

                            val showEcpmInfo = rewardAd.mediationManager?.showEcpm
                            if (showEcpmInfo != null) {
                                //非快手渠道在关闭时发放奖励
                                if (showEcpmInfo.sdkName != "ks" && showEcpmInfo.sdkName != "853") {
                                    if (!playComplete) {
                                        notifyRewardComplete()
                                        reportWatchFinish()
                                    }
                                }
                            }

                        }
                    })

                    rewardAd.showRewardVideoAd(activity)
                    val showEcpmInfo = rewardAd.mediationManager?.showEcpm
                    if (showEcpmInfo != null) {
                        // Picks the watchdog by network: "ks" and "853" get the 30 s playback
                        // timer, all others the 20 s show timer.
                        if (showEcpmInfo.sdkName == "ks" || showEcpmInfo.sdkName == "853") {
                            startVideoTimeout()
                        } else {
                            startShowTimer()
                        }
                        // Clears forceShow after a show, so a later request does not inherit it.
                        forceShow = false

                        LogUtil.d(
                            tag, "showRewardAd adNetworkPlatformId: " + showEcpmInfo.sdkName + "   adNetworkRitId：" + showEcpmInfo.slotId + "   ecpm: " + showEcpmInfo.ecpm
                        )

                    }
                }

                return
            }
        }
        // Reached when no ready ad exists: the dialog stays up while a new load runs, and the
        // waiting flag makes onRewardVideoCached call showRewardAd again.
        showLoadingDialog()
        LogUtil.d(tag, "showRewardAd Loading 加载并展示 forceShow = $forceShow")
        showingAd = null
        // showRetryCount is reset to 0 by showRewardVideo, so the first call and up to four
        // loading retries per request (counts 0 to 3) can start a reload; after that the dialog
        // is closed.
        if (showRetryCount > 3) {
            LogUtil.i(tag, "---广告加载失败重试次数大于3次---")
            dismissDialog()
            return
        }
        showRetryCount += 1
        startLoadingTimer()
        waitingForLoad = true
        loadAd()
    }

    /**
     * 等待广告缓存完成定时器
     */
    private fun startLoadingTimer() {
        // Only one loading timer runs at a time; a repeated call keeps the timer already running
        // and its deadline.
        if (loadingTimer != null) {
            return
        }
        LogUtil.d(tag, "Video startLoadingTimeOut")

        loadingTimer = object : CountDownTimer(20000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            // After 20 s without a cache: with forceShow the request keeps waiting, so a later
            // cache still shows the ad; without it, waitingForLoad is cleared and a later cache
            // only refreshes the stored ad.
            override fun onFinish() {
                if (forceShow) {
                    ToastUtil.show("正在加载视频，请稍等")
                } else {
                    waitingForLoad = false
                }

                LogUtil.d(tag, "Video startLoadingTimeOut onFinish forceShow = $forceShow")
                forceShow = false
                cancelLoadingTimer()
                dismissDialog()
            }
        }.start()
    }

    /**
     * 展示超时定时器
     */
    private fun startShowTimer() {
        // As with the loading timer, a running show timer is not restarted.
        if (showTimer != null) {
            return
        }
        LogUtil.d(tag, "Video startShowTimeOut")

        showTimer = object : CountDownTimer(20000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            // onAdShow did not cancel this timer within 20 s, so the ad is treated as failed: the
            // cache is dropped and a background load starts without waitingForLoad, so nothing
            // plays automatically.
            override fun onFinish() {
                cancelShowTimer()
                StatisticsManager.getInstance().reportEvent(
                    AdShowState.instance,
                    "count_reward_video_time_out",
                    if (isOld) "old" else "new"
                )
                loadSuccess = false
                waitingForLoad = false
                dismissDialog()
                loadAd()
            }
        }.start()
    }

    /**
     * 取消激励视频缓存超时定时器
     */
    private fun cancelLoadingTimer() {
        // Nulling the field lets startLoadingTimer create a new timer on the next wait.
        LogUtil.d(tag, "Video cancelLoadingTimer")
        if (loadingTimer != null) {
            loadingTimer!!.cancel()
            loadingTimer = null
        }
    }

    /**
     * 取消激励视频超时定时器
     */
    private fun cancelShowTimer() {
        LogUtil.d(tag, "Video cancelShowTimer")
        if (showTimer != null) {
            showTimer!!.cancel()
            showTimer = null
        }
    }

    /**
     * 展示激励视频封装回调
     * - callBackType 标识异步结果的回调类型
     * showRewardVideo 方法主要功能是加载并展示激励广告，成功完成广告观看后回调 success 方法
     */
    fun showRewardVideo(
        activity: Activity, callBackType: Int, callBackListener: RewardCallback
    ) {
        LogUtil.d(tag, "showRewardVideo callBackType = $callBackType")
        // The request goes on if ClickUtil allows the click or AdShowState reports an ad as
        // available; it is dropped only when both say no.
        if (!ClickUtil.isClickAllowed() && !AdShowState.instance.isAdAvailable) {
            LogUtil.d(tag, "2 点击太快 showType = ")
            return
        }

        // Per-request state is reset before anything can fire callbacks, so flags from an earlier
        // request do not leak into this one.
        rewardVerify = false
        isOld = AdCodeUtil.isOld()
        this.activity = activity
        showReported = false
        showRetryCount = 0
        playComplete = false
        this.callBackType = callBackType
        callback = callBackListener
        // With an available ad or rewardGoldAdSwitch equal to 1, the reward is granted at once
        // without playing a video; setting rewardVerify first lets notifyRewardComplete pass its
        // check.
        if (AdShowState.instance.isAdAvailable || AdConfigHolder.config.rewardGoldAdSwitch == 1) {
            rewardVerify = true
            notifyRewardComplete()
            return
        }
        showRewardAd()
    }

    /**
     * 开始视频播放超时
     */
    private fun startVideoTimeout() {
        // onAdShow cancels this timer, so it only runs out when onAdShow does not come within 30 s
        // of the timer's start.
        if (startTimer != null) {
            return
        }
        LogUtil.d(tag, "Video startTimeOut")
        startTimer = object : CountDownTimer(30000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            // On timeout the cache is dropped and reloaded, and the show is reported; the reward
            // is delivered only if onRewardArrived has already set rewardVerify.
            override fun onFinish() {
                loadSuccess = false
                waitingForLoad = false
                loadAd()

                if (!playComplete) {
                    reportShowEcpm()
                    notifyRewardComplete()
                }
                dismissDialog()
                cancelStartTimer()
            }
        }.start()
    }

    /**
     * 上报广告展示信息
     */
    private fun reportShowEcpm() {
        // Reports a type "1" show using the ad that was playing, and only when the SDK gives a
        // non-empty slot id.
        if (showingAd != null) {
            val showEcpmInfo = showingAd!!.mediationManager?.showEcpm
            if (showEcpmInfo != null) {
                if (!TextUtils.isEmpty(showEcpmInfo.slotId)) {
                    reportEcpm(showEcpmInfo, "1")
                }
            }
        }
    }

    /**
     * 显示广告时弹出的加载对话框
     */
    private fun showLoadingDialog() {
        LogUtil.d(tag, "initDialog show 0")
        if (!ActivityUtil.isValid(activity)) {
            return
        }

        // The dialog is built with the current activity, because dismissDialog clears the field
        // after each use.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(activity, "加载中,请稍候...", false,true)
        }
        if (loadingDialog != null) {
            // A dialog already on screen is dismissed and shown again rather than stacked.
            if (loadingDialog!!.isShowing) {
                loadingDialog!!.dismiss()
            }

            loadingDialog!!.show()
            LogUtil.d(tag, "initDialog show 1")
        }
    }

    /**
     * 发送奖励回调
     */
    private fun notifyRewardComplete() {
        // Delivers the reward at most once per grant: rewardVerify is consumed, playComplete is
        // set and the callback is cleared, so repeated calls do nothing.
        if (!rewardVerify) {
            LogUtil.i(tag, "setCallback isRewardVerify = false")
            return
        }
        rewardVerify = false
        AdShowState.instance.isPlayingVideo = false

        playComplete = true
        LogUtil.i(tag, "setCallback moduleType = $moduleType")
        StatisticsManager.getInstance().reportEvent(
            AdShowState.instance, "count_reward_video_play_complete", if (isOld) "old" else "new"
        )

        LogUtil.i(tag, "rewardVideoAd Callback")
        callback?.success()
        // Cleared after use, so a later event cannot call success again for this request.
        callback = null
    }

    /**
     * 关闭对话框
     */
    private fun dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog!!.dismissLoading()
        }
        // Nulled every time, so showLoadingDialog builds a new dialog tied to whatever activity is
        // current then.
        loadingDialog = null
        LogUtil.d(tag, "shutDialog onDismiss")
    }

    /**
     * 视频结束时上报
     */
    private fun reportWatchFinish() {
         // Sends a type "3" report for the playing ad; it is called on the same paths as reward
         // delivery, whether or not notifyRewardComplete passed its check.
         if (showingAd != null) {
            val showEcpmInfo = showingAd!!.mediationManager?.showEcpm
            if (showEcpmInfo != null) {
                LogUtil.i(
                    tag, "adReportVideoWatchFinish " + "adReport" + " click id = " + showEcpmInfo.slotId
                )
                reportEcpm(showEcpmInfo, "3")
            }
        }
    }
    //上报信息
    private fun reportEcpm(info: MediationAdEcpmInfo?, reportType: String) {
        // The reporter is created on first use and reused; each report carries the current
        // moduleType.
        if (ecpmReporter == null) {
            ecpmReporter = EcpmReporter()
        }
        ecpmReporter?.run {
            report(info, "激励视频", reportType, moduleType)
        }

    }

    /**
     * 加载广告
     */
    private fun loadAd() {
        // Each call counts toward the retry limit checked in onError, including reloads started by
        // timers and after shows.
        loadTryCount += 1
        loadRewardVideoAd()
    }

    //取消播放超时定时器
    private fun cancelStartTimer() {
        LogUtil.d(tag, "Video cancelTimerOut")
        if (startTimer != null) {
            startTimer!!.cancel()
            startTimer = null
        }
    }

    //加载广告
    private fun loadRewardVideoAd() {
        // If creating the native loader throws, this load is dropped without a callback, and
        // adNative stays null, so the next loadAd tries again.
        if (adNative == null) {
            try {
                adNative = AdSdkHolder.getManager().createAdNative(activity)
            } catch (e: Exception) {
                return
            }
        }

        // The slot uses the code id from AdCodeUtil, a reward of 3 "金币" and the current user id,
        // and repeats the code id as the "gromoreExtra" extra.
        val adSlot = AdSlot.Builder()
            .setCodeId(AdCodeUtil.getCodeId())
            .setAdLoadType(TTAdLoadType.LOAD)
            .setRewardName("金币")
            .setRewardAmount(3)
            .setUserID(AdShowState.instance.userId())
            .setOrientation(1)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setMuted(false)
                    .setVolume(0f)
                    .setBidNotify(true)
                    .setUseSurfaceView(false)
                    .setExtraObject("pangle", "pangle media_extra")
                    .setExtraObject("gdt", "gdt custom data")
                    .setExtraObject("ks", "ks custom data")
                    .setExtraObject("gromoreExtra", AdCodeUtil.getCodeId())
                    .build()
            )
            .build()

        // Counted once per load request, retries included.
        StatisticsManager.getInstance().reportEvent(AdShowState.instance, "count_reward_video_load", if(isOld) "old" else "new")

        adNative?.loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {
            override fun onError(code: Int, message: String?) {
                loadSuccess = false
                // Traced from zero: the first load makes the count 1 and an error retries; the
                // second makes it 2 and retries again; the third makes it 3, which passes 2, so
                // retrying stops, the count is reset and any waiting dialog is closed.
                if (loadTryCount > 2) {
                    loadTryCount = 0
                    if (waitingForLoad) {
                        dismissDialog()
                    }
                    StatisticsManager.getInstance().reportEvent(
                        AdShowState.instance, "count_reward_video_load_fail", "$code $message"
                    )
                } else {
                    loadAd()
                }
                Log.e(tag, "load RewardVideo ad error : $code, $message loadTryCount = $loadTryCount")
            }

            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                // The ad is stored and marked loaded here, before the cache callback; showRewardAd
                // also checks the SDK's isReady before playing.
                cachedAd = ad
                loadSuccess = true
                loadTryCount = 0
                Log.e(tag, "load RewardVideo ad success !")
                val mediationManager = cachedAd?.mediationManager
                if (mediationManager != null) {
                    val biddingEcpmInfo = mediationManager.multiBiddingEcpm
                    // The multi-bidding entries are only logged, one line per non-null entry.
                    if (biddingEcpmInfo != null && biddingEcpmInfo.isNotEmpty()) {
                        val multiBiddingEcpmInfo: List<MediationAdEcpmInfo> =
                            mediationManager.multiBiddingEcpm!!
                        for (ecpm in multiBiddingEcpmInfo) {
                            if (ecpm != null) {
                                LogUtil.d(
                                    tag,
                                    "多阶+client相关信息 AdNetworkPlatformId" + ecpm.slotId + "  ReqBiddingType:" + ecpm.reqBiddingType + "  ecpm:" + ecpm.ecpm + "  LevelTag:" + ecpm.levelTag + "  ErrorMsg:" + ecpm.errorMsg
                                )
                            }
                        }
                    }
                    LogUtil.i(tag, "reward ad loadinfos: " + mediationManager.adLoadInfo)
                }
            }

            override fun onRewardVideoCached() {
                // Caching ends the wait, so the loading timeout is stopped before it can close the
                // dialog or clear waitingForLoad.
                cancelLoadingTimer()
                loadTryCount = 0
                StatisticsManager.getInstance().reportEvent(
                    AdShowState.instance,
                    "count_reward_video_load_success",
                    if (isOld) "old" else "new"
                )

                Log.d(tag, "onRewardVideoCached....缓存成功")
                ClickUtil.reset();
                loadSuccess = true

                // A pending request resumes here: the flag is cleared before calling showRewardAd,
                // and showRewardAd sets it again if it still cannot play.
                if (waitingForLoad) {
                    waitingForLoad = false
                    showRewardAd()
                }
            }

            override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
            }
        })
    }

    /**
     * Returns the same instance, so it can be chained before showRewardVideo to set forceShow for
     * that request.
     */
    fun withForceShow(forceShow: Boolean): RewardXrhlSinglePresenter {
        this.forceShow = forceShow
        return this
    }

    /**
     * Lets callers check whether a loaded ad is stored and not yet shown; the SDK's isReady is not
     * checked here.
     */
    fun isLoadSuccess(): Boolean {
        return loadSuccess
    }

}
