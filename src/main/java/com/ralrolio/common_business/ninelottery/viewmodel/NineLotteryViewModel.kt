/*
 * Drives the nine-grid lottery screen. loadInfo fills the grid; a draw asks the backend for a
 * result, then animates the highlight to the prize cell; the screen watches LiveData for each
 * stage. The running flag blocks overlapping draws from the request until the animation ends.
 * Reward video events add chances or trigger a gift draw, and verifyAndWithdraw hands the prize to
 * the inherited withdraw flow.
 */
package com.ralrolio.common_business.ninelottery.viewmodel

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.common.withdraw.tixian.WithdrawBaseViewModel
import com.common.withdraw.tixian.WithdrawInfoBean
import com.garrilix.ad.msdk.presenter.RewardSinglePresenter
import com.garrilix.common.bean.NineLotteryBean
import com.garrilix.common.bean.NineLotteryResultBean
import com.garrilix.common.bean.WithdrawInfoData
import com.garrilix.common.bean.qcjb.DailyTaskResultBean
import com.garrilix.common.event.RewardVideoEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.NetworkApi
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.RequestCallback
import unnamed.runLotteryRing

/**
 * The nine-grid cash lottery: the grid from the backend, draws (the highlight runs round the grid and stops
 * on the prize's cell), the draws and gifts reward videos add, and the prize's withdrawal through the engine.
 */
class NineLotteryViewModel : WithdrawBaseViewModel() {
    private val lotteryBean = MutableLiveData<NineLotteryBean>()
    private val lotteryBeanUpdate = MutableLiveData<NineLotteryBean>()
    private val lotteryResult = MutableLiveData<NineLotteryResultBean?>()
    /**
     * Set true when a prize is ready and back to false by resetResult, so the screen can react
     * once per draw.
     */
    private val lotteryResultFlag = MutableLiveData<Boolean>()
    private val refreshAdapter = MutableLiveData<Boolean>()
    private val autoLottery = MutableLiveData<Boolean>()
    private val dailyTask = MutableLiveData<DailyTaskResultBean.Result?>()
    private val handler = Handler(Looper.getMainLooper())
    private var withdrawInfo: WithdrawInfoData? = null
    /**
     * True from a draw request until its animation finishes or the request fails.
     */
    private var running = false
    /**
     * Kept from the last showRewardAd call and run on every later 20080 or 20081 event. It is not
     * cleared after use.
     */
    private var adCallback: (() -> Unit)? = null

    fun getLotteryBeanLiveData(): LiveData<NineLotteryBean> = lotteryBean

    fun getLotteryBeanUpdateLiveData(): LiveData<NineLotteryBean> = lotteryBeanUpdate

    fun getLotteryResultLiveData(): LiveData<NineLotteryResultBean?> = lotteryResult

    fun getLotteryResultFlagLiveData(): LiveData<Boolean> = lotteryResultFlag

    fun getRefreshAdapterLiveData(): LiveData<Boolean> = refreshAdapter

    fun getAutoLotteryLiveData(): LiveData<Boolean> = autoLottery

    fun getWithdrawInfoLiveData(): LiveData<WithdrawInfoBean> = withdrawInfoLiveData

    fun getDailyTaskLiveData(): LiveData<DailyTaskResultBean.Result?> = dailyTask

    fun loadInfo(type: String, source: String) {
        // A null body leaves the grid as it was; a failure only shows a toast.
        NetworkApi.with(this).nineLotteryInfo(type, source, RequestCallback({ it?.let { bean -> lotteryBean.value = bean } },
            { ToastHelper.show(it.errMsg) }))
    }

    fun startLotteryDirect() = draw()

    /** A draw with none left: the backend answers why not. */
    fun requestLottery() = draw()

    private fun draw() {
        if (running) return
        running = true
        // A null result clears running, since no animation will run to clear it.
        NetworkApi.with(this).nineLotteryDraw(RequestCallback({ it?.let(::run) ?: run { running = false } }, {
            running = false
            ToastHelper.show(it.errMsg)
        }))
    }

    /** Runs the highlight round the grid's ring twice and on to the prize's cell, then hands the prize over. */
    private fun run(result: NineLotteryResultBean) {
        // Set again because the gift path reaches run without passing through draw.
        running = true
        val cells = lotteryBean.value?.list.orEmpty()
        runLotteryRing(handler, result.index, { lit ->
            cells.forEachIndexed { i, cell -> cell.selected = i == lit }
            refreshAdapter.value = true
        }) {
            running = false
            lotteryBean.value?.let { bean ->
                bean.cxjdj_num = result.cxjdj_num
                lotteryBeanUpdate.value = bean
            }
            lotteryResult.value = result
            lotteryResultFlag.value = true
        }
    }

    fun resetResult() {
        lotteryResultFlag.value = false
    }

    fun isLotteryRunning() = running

    fun isActivityAvailable(activity: Activity) = !activity.isFinishing && !activity.isDestroyed

    /** Plays a reward video: 20081 adds draws, 20080 opens the lucky gift (of videoType); callback once it paid. */
    fun showRewardAd(activity: Activity, type: Int, videoType: Int, callback: () -> Unit) {
        adCallback = callback
        RewardSinglePresenter.getInstance(activity).apply { setTaskInfo(videoType, null, null) }.showRewardVideo(type, activity)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRewardVideoEvent(event: RewardVideoEvent) {
        // The stored callback runs for both reward types before the network call, whether or not
        // that call later succeeds.
        if (event.type == 20080 || event.type == 20081) adCallback?.invoke()
        when (event.type) {
            20081 -> NetworkApi.with(this).nineLotteryAddChance(RequestCallback({ bean ->
                val current = lotteryBean.value ?: return@RequestCallback
                current.cxjdj_num = bean?.cxjdj_num
                lotteryBeanUpdate.value = current
                autoLottery.value = true
            }, { ToastHelper.show(it.errMsg) }))
            // A returned result goes straight to run, like a normal draw's; a null one changes
            // nothing.
            20080 -> NetworkApi.with(this).nineLotteryGift(event.position,
                RequestCallback({ it?.let(::run) }, { ToastHelper.show(it.errMsg) }))
        }
    }

    fun setWithdrawInfo(data: WithdrawInfoData?) {
        withdrawInfo = data
    }

    fun getWithdrawInfo() = withdrawInfo

    /** Withdraws the prize: the pay-type choice when asked for, else the channel given; then the daily task's progress. */
    fun verifyAndWithdraw(activity: Activity, info: WithdrawInfoBean, source: Int) {
        // init runs only when a different activity is passed.
        if (this.activity !== activity) init(activity)
        setNineLotteryFlag(true)
        // Code 9 from the withdraw flow reloads the daily task; other codes are ignored here.
        callback = { code, _ -> if (code == 9) loadDailyTask() }
        verifyAndWithdrawBySelectType(info, source)
    }

    private fun loadDailyTask() {
        NetworkApi.with(this).dailyTask(RequestCallback({ dailyTask.value = it }, {}))
    }

    fun release() {
        // Removes every callback still posted to the handler, ending any highlight run midway.
        // running is then cleared, since the run's end step will not fire.
        handler.removeCallbacksAndMessages(null)
        running = false
        clear()
    }
}
