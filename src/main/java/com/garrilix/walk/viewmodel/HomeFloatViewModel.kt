/*
 * Backs the float dialog: loadData and onTaskReward both request the row list and share rows(),
 * which puts the answer into homeListLiveData (a null list becomes empty) or toasts the error
 * message. withdraw and handleTask re-run the base init only when handed a different activity
 * instance. Each then starts a withdrawal or the reward video tagged with TASK_ID.
 */
package com.garrilix.walk.viewmodel

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.common.withdraw.tixian.WithdrawBaseViewModel
import com.common.withdraw.tixian.WithdrawInfoBean
import com.garrilix.ad.msdk.presenter.RewardSinglePresenter
import com.garrilix.common.bean.walk.HomeFloatBean
import com.garrilix.common.event.RedPacketRewardEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.NetworkApi
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.RequestCallback

/** The home float task dialog: its rows from the backend, a row's withdrawal through the engine, the video task. */
class HomeFloatViewModel : WithdrawBaseViewModel() {
    val booleanLiveData = MutableLiveData<Boolean>()
    val homeListLiveData = MutableLiveData<List<HomeFloatBean>>()

    fun loadData() = NetworkApi.with(this).homeFloatList(rows())

    fun withdraw(activity: Activity, info: WithdrawInfoBean, source: Int) {
        if (this.activity !== activity) init(activity)
        verifyAndWithdraw(info, source)
    }

    /** The video task: its reward video; once paid, the backend counts it and answers the rows. */
    fun handleTask(activity: Activity) {
        if (this.activity !== activity) init(activity)
        RewardSinglePresenter.getInstance(activity).apply { setTaskInfo(TASK_POSITION, TASK_ID, null) }
            .showRewardVideo(TASK_VIDEO, activity)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTaskReward(event: RedPacketRewardEvent) {
        // Only a reward event whose taskId equals TASK_ID, the id handleTask passes to
        // setTaskInfo, triggers the task call; it is delivered on the main thread.
        if (event.taskId == TASK_ID) NetworkApi.with(this).homeFloatTask(rows())
    }

    /**
     * Each answer replaces the whole list; setting value directly must happen on the main thread.
     */
    private fun rows() = RequestCallback<List<HomeFloatBean>>({ homeListLiveData.value = it.orEmpty() }, { ToastHelper.show(it.errMsg) })

    companion object {
        private const val TASK_VIDEO = 12000
        private const val TASK_POSITION = 5
        private const val TASK_ID = "home_float_task"
    }
}
