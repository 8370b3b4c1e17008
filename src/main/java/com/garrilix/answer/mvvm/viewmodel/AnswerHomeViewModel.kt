package com.garrilix.answer.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.ccy.AnswerPageBean
import com.garrilix.common.bean.ccy.AnswerRedBean
import com.garrilix.common.bean.ccy.AnswerResultBean
import com.garrilix.common.bean.ccy.LiveBean
import com.garrilix.common.bean.ccy.QuestionIdiomBean
import com.garrilix.common.bean.ccy.RedPackageBean
import com.garrilix.common.bean.qcjb.GameTaskBean
import com.garrilix.common.bean.qcjb.GameTaskResultBean
import com.garrilix.common.bean.qcjb.TakeLivesBean
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.NetworkApi
import com.garrilix.common.network.Resource
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.RequestCallback

/** The idiom quiz: its page, answers and red packets, and the game tasks of its two tabs with their claims. */
class AnswerHomeViewModel : BaseViewModel() {
    val pageData = MutableLiveData<QuestionIdiomBean>()
    val pageInfo = MutableLiveData<AnswerPageBean>()
    val resultData = MutableLiveData<AnswerResultBean>()
    val redList = MutableLiveData<List<AnswerRedBean>>()
    val redData = MutableLiveData<RedPackageBean>()
    val lifeData = MutableLiveData<LiveBean>()
    val taskResult = MutableLiveData<Resource<GameTaskBean.Result>>()
    val rewardResult = MutableLiveData<GameTaskResultBean.Result?>()

    /** Each tab's last list, by tab. */
    val taskMap = HashMap<Int?, MutableList<GameTaskBean.Result.TaskItemBean>?>()

    /** The server's message as a toast, for the calls whose failure has nothing else to show. */
    private fun <T : Any> into(live: MutableLiveData<in T>) = object : RequestCallback<T> {
        override fun onSuccess(data: T?, requestType: Int) {
            data?.let { live.value = it }
        }

        override fun onFail(code: Int, msg: String?) = ToastHelper.showToast(msg)
    }

    fun loadPage(mode: String) = NetworkApi.with(this).answerPage(mode, into(pageData))

    fun loadPageInfo() = NetworkApi.with(this).answerInfo(into(pageInfo))

    fun answer(mode: String, questionId: Int, answer: String) = NetworkApi.with(this).answerSubmit(mode, questionId, answer, into(resultData))

    fun loadRedList() = NetworkApi.with(this).answerRedList(into(redList))

    fun openRed(index: String) = NetworkApi.with(this).answerRedOpen(index, into(redData))

    /** A free-lives video's lives, then the lives as they now stand. */
    fun takeLives() = NetworkApi.with(this).takeLives(object : RequestCallback<TakeLivesBean.Result> {
        override fun onSuccess(data: TakeLivesBean.Result?, requestType: Int) =
            NetworkApi.with(this@AnswerHomeViewModel).answerInfo(object : RequestCallback<AnswerPageBean> {
                override fun onSuccess(data: AnswerPageBean?, requestType: Int) {
                    data?.live?.let { lifeData.value = it }
                }

                override fun onFail(code: Int, msg: String?) = ToastHelper.showToast(msg)
            })

        override fun onFail(code: Int, msg: String?) = ToastHelper.showToast(msg)
    })

    fun loadTasks(type: String) {
        NetworkApi.with(this).gameTasks(type, object : RequestCallback<GameTaskBean.Result> {
            override fun onSuccess(data: GameTaskBean.Result?, requestType: Int) {
                taskResult.value = if (data?.taskList.isNullOrEmpty()) Resource.empty() else Resource.success(data)
            }

            override fun onFail(code: Int, msg: String?) {
                taskResult.value = Resource.error(msg)
            }
        })
    }

    fun claimTask(id: String) = NetworkApi.with(this).gameTaskClaim(id, into(rewardResult))
}
