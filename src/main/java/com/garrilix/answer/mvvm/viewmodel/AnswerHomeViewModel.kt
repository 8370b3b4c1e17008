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
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.NetworkApi
import com.garrilix.common.network.Resource
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.ErrorInfo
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

    /** The tab whose answer (or cached list) taskResult holds last. */
    var taskType: Int? = null

    /**
     * Evaluated anew on every call, so each request gets its own NetworkApi.with(this).
     */
    private val api get() = NetworkApi.with(this)

    /** The server's message as a toast, for the calls whose failure has nothing else to show. */
    private val toast = { e: ErrorInfo -> ToastHelper.showToast(e.errMsg) }

    /**
     * A null answer leaves the LiveData as it was, so observers get no value rather than null; a
     * failure is only toasted.
     */
    private fun <T : Any> into(live: MutableLiveData<in T>) = RequestCallback<T>({ data -> data?.let { live.value = it } }, toast)

    fun loadPage(mode: String) = api.answerPage(mode, into(pageData))

    fun loadPageInfo() = api.answerInfo(into(pageInfo))

    fun answer(mode: String, questionId: Int, answer: String) = api.answerSubmit(mode, questionId, answer, into(resultData))

    fun loadRedList() = api.answerRedList(into(redList))

    fun openRed(index: String) = api.answerRedOpen(index, into(redData))

    /** A free-lives video's lives, then the lives as they now stand. */
    fun takeLives() = api.takeLives(RequestCallback({
        // The lives are read only after the take succeeded; a null live leaves lifeData unchanged.
        api.answerInfo(RequestCallback({ info -> info?.live?.let { lifeData.value = it } }, toast))
    }, toast))

    /**
     * Both paths set taskType before taskResult, so an observer reading it sees this answer's tab.
     */
    fun loadTasks(type: String) = api.gameTasks(type, RequestCallback({
        // A type that is not a number gives a null tab.
        taskType = type.toIntOrNull()
        // A null result or an empty list counts as empty, not success.
        taskResult.value = if (it?.taskList.isNullOrEmpty()) Resource.empty() else Resource.success(it)
    }, { taskType = type.toIntOrNull(); taskResult.value = Resource.error(it.errMsg) }))

    /**
     * A null reward is not posted, because into skips null data.
     */
    fun claimTask(id: String) = api.gameTaskClaim(id, into(rewardResult))
}
