package com.garrilix.walk.redenveloprain.viewmodel

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garrilix.ad.msdk.presenter.RewardSinglePresenter
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.OldRedFallInfoBean
import com.garrilix.common.bean.RedFallPackageBean
import com.garrilix.common.bean.qcjb.DailyTaskResultBean
import com.garrilix.common.event.RedPacketRewardEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.NetworkApi
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.RequestCallback

/**
 * The falling page: starts a rain at the backend (a rain it cannot start finishes the page), counts its
 * seconds down (-1 when it is over) and the packets tapped; after the reward video the backend pays the
 * rain (a package of gold and its did), then the daily task's progress is read.
 */
class RedEnvelopRainFallingViewModel : BaseViewModel() {
    private val redFallInfo = MutableLiveData<OldRedFallInfoBean>()
    private val gold = MutableLiveData<GoldBean>()
    private val countdown = MutableLiveData<Long?>()
    private val redFallPackage = MutableLiveData<RedFallPackageBean>()
    private val dailyTask = MutableLiveData<DailyTaskResultBean.Result?>()
    private val finish = MutableLiveData<Boolean>()
    private val exit = MutableLiveData<Boolean>()
    private val handler = Handler(Looper.getMainLooper())
    private var clickCount = 0
    private var rewardType = 0

    /**
     * Registered for the reward event here and unregistered in onCleared.
     */
    init {
        EventBus.getDefault().register(this)
    }

    fun getRedFallInfoData(): LiveData<OldRedFallInfoBean> = redFallInfo

    /** Gold paid on its own, without a package. */
    fun getGoldData(): LiveData<GoldBean> = gold

    fun getCountdownData(): LiveData<Long?> = countdown

    fun getRedFallPackageData(): LiveData<RedFallPackageBean> = redFallPackage

    fun getDailyTaskData(): LiveData<DailyTaskResultBean.Result?> = dailyTask

    /** The rain could not start. */
    fun getFinishData(): LiveData<Boolean> = finish

    /** The reward could not be had. */
    fun getExitData(): LiveData<Boolean> = exit

    fun getClickCount() = clickCount

    fun setClickCount(count: Int) {
        clickCount = count
    }

    /**
     * A null body leaves the last info untouched. A failure toasts and finishes the page.
     */
    fun requestRedFallInfo() = NetworkApi.with(this).redFallStart(RequestCallback({ it?.let { info -> redFallInfo.value = info } }, {
        ToastHelper.show(it.errMsg)
        finish.value = true
    }))

    /** Counts the rain's seconds down to 0, then posts -1. */
    fun startCountdown() {
        // Drops earlier ticks, so a restart never runs two countdowns at once.
        handler.removeCallbacksAndMessages(null)
        // time is in seconds. With no info it posts 0, then -1.
        tick(redFallInfo.value?.time?.toLong() ?: 0L)
    }

    private fun tick(left: Long) {
        countdown.value = left
        // For example, time 3 posts 3, 2, 1, 0, -1 over 4 s, then stops.
        if (left >= 0) handler.postDelayed({ tick(left - 1) }, 1000)
    }

    /** Plays the reward video of the type; once it paid, the backend pays the rain for the packets tapped. */
    fun loadRewardAd(activity: Activity, type: Int, adType: String) {
        // Remembers which reward to wait for. 0 means none is pending.
        rewardType = type
        RewardSinglePresenter.getInstance(activity).apply { setTaskInfo(type, adType, null) }.showRewardVideo(type, activity)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRedPacketReward(event: RedPacketRewardEvent) {
        // Events for another position are ignored, as are events while nothing is pending.
        // Resetting before the request keeps a repeat event from paying twice.
        if (rewardType == 0 || event.position != rewardType) return
        rewardType = 0
        // Sends the tap count as it stands when the reward arrives.
        NetworkApi.with(this).redFallReward(clickCount, event.taskId, RequestCallback({ it?.let { p -> redFallPackage.value = p } }, {
            ToastHelper.show(it.errMsg)
            exit.value = true
        }))
    }

    /** The rain is paid: the daily task's progress follows. */
    fun onPackageReceived() = NetworkApi.with(this).dailyTask(RequestCallback({ dailyTask.value = it }, {}))

    override fun onCleared() {
        handler.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
    }
}
