/*
 * Shows a modal new-user red-packet popup that offers a double-reward video and can grant it on
 * its own after a countdown. show() stores the activity, user data and a wrapped callback before
 * opening the popup. onCreate binds the views, fills the ad slot and wires the close and video
 * buttons. onShow reveals the close button and, when the config switch is 1, starts the countdown.
 * Every result-1 path (a video tap, or the countdown reaching zero with an ad loaded) goes through
 * playDoubleVideo, and isRewardAdReady reads from the same presenter that playDoubleVideo picks.
 */
package com.garrilix.walk.dialogk

import android.annotation.SuppressLint
import android.app.Activity
import android.os.CountDownTimer
import android.text.Html
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.garrilix.ad.msdk.presenter.AdLoader
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.ad.msdk.presenter.RewardXrhlSinglePresenter
import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopup
import com.garrilix.common.app.AdShowState
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.event.CallbackType
import com.garrilix.walk.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import me.hgj.jetpackmvvm.ext.view.visible

import unnamed.ActivityHelper
import unnamed.AdRequest
import unnamed.AdRewardListener
import unnamed.AdConfigHolder
import unnamed.AdSwitch
import unnamed.SpUtils
import unnamed.StatisticsManager

@SuppressLint("ViewConstructor")
class KNewUserRedPacketDialog protected constructor(): BaseCenterPopup(null) {
    companion object {
        /** Shows user's packet on activity; result 1 plays the double-reward video and tells onResult(1) once it pays, 0 the close. */
        fun show(activity: Activity, user: AppConfigBean.UserDataBean, onResult: (Int) -> Unit) = KNewUserRedPacketDialog().also {
            it.activity = activity
            it.userDataBean = user
            // Result 0 is passed straight through, while result 1 is held back: onResult(1) only
            // runs from the ad's reward callback, so a video that never pays never reports 1.
            it.resultCallback = { result -> if (result == 1) playDoubleVideo(activity) { onResult(1) } else onResult(0) }
            it.showModal()
        }

        /** Through the presenter that isRewardAdReady reads. */
        private fun playDoubleVideo(activity: Activity, onReward: () -> Unit) {
            // The same AdSwitch check appears in isRewardAdReady, which keeps the readiness test
            // and the presenter that plays the video in step.
            if (!AdSwitch.isBestInterEnabled()) {
                RewardXrhlSinglePresenter.getInstance(activity).withForceShow(true).showRewardVideo(activity, CallbackType.NEW_USER_GIFT,
                    object : RewardXrhlSinglePresenter.RewardCallback { override fun success() = onReward() })
            } else {
                val request = AdRequest(activity, CallbackType.NEW_USER_GIFT).apply { setAdListener(onReward) }
                BestInterFullRewardAdPresenter.getInstance(activity).show(activity, request, AdRewardListener(request))
            }
        }
    }

    /**
     * Seconds left before the automatic reward. It stays 0 unless the config time is above 1, it
     * is decremented once per tick, and it is reset to 4 when an attempt finds no ad loaded.
     */
    private var remainSeconds = 0
    private var countDownTimer: CountDownTimer? = null
    private var countDownView: TextView? = null
    private var closeView: TextView? = null
    private lateinit var resultCallback: (Int) ->Unit//0 关闭 1加倍视频
    private lateinit var userDataBean: AppConfigBean.UserDataBean
    private lateinit var activity: Activity
    private var rewardReady = false

    private fun initRemainSeconds() {
        // A configured time of 0 or 1 leaves remainSeconds unchanged, so a first call keeps it at
        // 0.
        if (AdConfigHolder.instance.userData!=null && AdConfigHolder.instance.userData.nuser_red_time > 1){
            remainSeconds = AdConfigHolder.instance.userData.nuser_red_time
        }
    }


    private fun showAdInLayout(layout: FrameLayout){
        // When ads are disabled, the flAd frame is left empty.
        if (AdShowState.instance.isAdDisabled()) return
        AdLoader(context as Activity).run {
            setAdPosition(1,"新人红包弹窗")
            showAd(layout,context as Activity)
        }
    }




    //新用户红包 倒计时逻辑   剩余秒数>0 ,则按照 “倒计时结束 - 奖励视频广告加载成功 - 显示倒计时结束文本&&发送奖励”的逻辑处理
    @SuppressLint("SetTextI18n")
    private fun startCountDown() {
        // The timer reference acts as a started flag, so a second onShow cannot start a second
        // timer; onDismiss clears it.
        if (!ActivityHelper.isActivityAlive(activity) || countDownTimer != null) return
        countDownView?.visible()
        // The Long.MAX_VALUE duration means the timer never finishes on its own; it ends only
        // through cancel() here or in onDismiss, which is why onFinish is empty.
        countDownTimer = object : CountDownTimer(Long.MAX_VALUE, 1000L){
            override fun onTick(millisUntilFinished: Long) {
                // Example with a configured time of 5: the ticks bring it to 4, 3, 2 and 1, and
                // then 0 attempts the reward. A miss at 0 sets 4, so the next attempt comes four
                // ticks later.
                remainSeconds--
                if (remainSeconds == 0){
                    //倒计时结束
                    countDownView?.text = "奖励发放中..."
                    // When the reward ad is ready, the timer invokes the same result-1 path as
                    // tapping the video button, then stops and closes the popup.
                    if (isRewardAdReady()){
                        //奖励已加载好,立即发放
                        resultCallback.invoke(1)
                        cancel()
                        dismiss()
                    }else{
                        //奖励未加载好
                        rewardReady = false
                        remainSeconds = 4
                    }
                }else if (remainSeconds < 0){
                    // A negative count reloads from config; if the configured time is 1 or less,
                    // nothing is reloaded and the count keeps falling.
                    initRemainSeconds()
                } else{
                    // On each non-zero tick, the label shows the seconds only while an ad is
                    // loaded; otherwise it shows the in-progress text.
                    rewardReady = isRewardAdReady()
                    if (!rewardReady){
                        countDownView?.text = "奖励发放中..."
                    }else{
                        countDownView?.text = "（${remainSeconds}秒后自动发送奖励）"
                    }
                }
            }
            override fun onFinish() {

            }
        }.apply { start()}
    }


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_new_user_k
    }


    fun isRewardAdReady() : Boolean{
        if (!AdSwitch.isBestInterEnabled()){
            return RewardXrhlSinglePresenter.getInstance(activity).isLoadSuccess()
        }else{
            return BestInterFullRewardAdPresenter.getInstance(activity).isLoadSuccess
        }
    }

    override fun onShow() {
        super.onShow()
        // On a first show, the close button appears only after a 3-second delay, and only if the
        // activity is still alive by then.
        if (AdShowState.instance.isFirstShow()){
            GlobalScope.launch {
                delay(3000L)
                withContext(Dispatchers.Main){
                    if (ActivityHelper.isActivityAlive(activity)){
                        closeView?.visible()
                    }
                }
            }
        }else{
            closeView?.visible()
        }
        if (AdConfigHolder.instance.userData!=null && AdConfigHolder.instance.userData.nuserRedSwitch == 1){
            //启动倒计时
            startCountDown()
        }

    }

    override fun onCreate() {
        super.onCreate()
        // Runs before onShow, so startCountDown begins from the configured time.
        initRemainSeconds()
        closeView = findViewById<TextView>(R.id.closeTv)
        val videoLayout = findViewById<ImageView>(R.id.watch_video)
        val tvDialogMsg = findViewById<TextView>(R.id.coin_tv)
        countDownView = findViewById<TextView>(R.id.countDownTv)
        showAdInLayout(findViewById<FrameLayout>(R.id.flAd))
        closeView?.let {
            it.setOnClickListener{
                StatisticsManager.getInstance().onEvent(AdShowState.instance,"15_cdyb_mdsj")
                // Every result is reported before dismiss().
                resultCallback.invoke(0)
                dismiss()
            }
        }
        videoLayout.setOnClickListener{
            StatisticsManager.getInstance().onEvent(AdShowState.instance,"14_cdyb_mdsj")
            resultCallback.invoke(1)
            dismiss()
        }
        // An empty money string leaves the layout's default text; otherwise the string is parsed
        // as HTML.
        if (userDataBean.money.isNotEmpty()){
            tvDialogMsg.text = Html.fromHtml(userDataBean.money, Html.FROM_HTML_MODE_COMPACT)
        }

        videoLayout.animation = AnimationUtils.loadAnimation(activity, R.anim.dialog_double_btn_anim)
        SpUtils.put("KEY_SHOW_GUIDE", false)

        if (!AdSwitch.isBestInterEnabled()){
            RewardXrhlSinglePresenter.getInstance(activity)
        }
        StatisticsManager.getInstance().onEvent(AdShowState.instance,"13_cdyb_mdsj")
    }

    override fun onDismiss() {
        super.onDismiss()
        //可能领取后销毁，取消倒计时
        countDownTimer?.cancel()
        // Clearing the reference lets startCountDown pass its guard again if the popup is shown
        // once more.
        countDownTimer = null
    }

}
