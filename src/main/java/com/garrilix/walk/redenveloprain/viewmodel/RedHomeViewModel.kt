package com.garrilix.walk.redenveloprain.viewmodel

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.garrilix.ad.msdk.presenter.RewardSinglePresenter
import com.garrilix.common.bean.RedHomeInfoBean
import com.garrilix.common.event.RedPacketRewardEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.NetworkApi
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.RequestCallback

/** The walk red home: rains left and the task from the backend; the task's reward video adds a rain. */
class RedHomeViewModel : BaseViewModel() {
    val redHomeInfo = MutableLiveData<RedHomeInfoBean>()
    private var taskType = 0

    /**
     * Registered for the reward event here and unregistered in onCleared.
     */
    init {
        EventBus.getDefault().register(this)
    }

    fun loadRedHomeInfo() = NetworkApi.with(this).redHomeInfo(answer())

    /** Plays the task's reward video of the type; once it paid, the backend adds a rain. */
    fun handleTask(activity: Activity, type: Int) {
        taskType = type
        RewardSinglePresenter.getInstance(activity).apply { setTaskInfo(type, null, null) }.showRewardVideo(type, activity)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRedPacketReward(event: RedPacketRewardEvent) {
        // 0 means no task is waiting. Resetting before the request keeps a repeated event from
        // adding a second rain.
        if (taskType == 0 || event.position != taskType) return
        taskType = 0
        NetworkApi.with(this).redHomeTask(answer())
    }

    /**
     * Both calls share this callback: a null body keeps the shown info, and a failure only toasts.
     */
    private fun answer() = RequestCallback<RedHomeInfoBean>({ it?.let { info -> redHomeInfo.value = info } }, { ToastHelper.show(it.errMsg) })

    override fun onCleared() {
        EventBus.getDefault().unregister(this)
    }
}
