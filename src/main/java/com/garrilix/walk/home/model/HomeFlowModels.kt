package com.garrilix.walk.home.model

import android.os.Bundle
import com.garrilix.common.bean.BaseRequestModel
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.walk.ATMTaskInfo
import com.garrilix.common.bean.walk.FlowRewardBean
import com.garrilix.common.bean.walk.HomeImageTask
import com.garrilix.common.bean.walk.HomeLotteryTask
import com.garrilix.common.bean.walk.HomeMainUserInfo
import com.garrilix.common.bean.walk.HomeMeDivider
import com.garrilix.common.bean.walk.HomeSingleImageTask
import com.garrilix.common.bean.walk.HomeTask
import com.garrilix.common.bean.walk.HomeTaskCategoryTitle
import com.garrilix.common.bean.walk.HomeToolImageTask
import com.garrilix.common.bean.walk.VideoTaskInfo
import com.garrilix.common.network.ApiClient
import com.garrilix.common.network.NetworkApi
import com.garrilix.walk.home.presenter.HomeNetSpeedPresenter
import unnamed.AdConfigHolder
import unnamed.DataCallback
import unnamed.HomeRepo
import unnamed.LoaderCallback
import unnamed.PageListener
import unnamed.RequestCallback
import java.util.Calendar

// The old home's models: each asks the backend and answers its caller on the main thread.

/** A model of the old home page: released with the page, it answers no more. A request in flight still answers a paused page. */
abstract class HomePageModel {
    /**
     * Set by release and never cleared, so a released model stays silent for good.
     */
    private var released = false

    fun release() {
        released = true
    }

    /**
     * Pausing changes nothing, so a paused page is still answered.
     */
    fun pause() {}

    /** The models keep nothing across a page's recreation. */
    fun restore(bundle: Bundle?) {}

    protected fun <T> answer(onData: (T?) -> Unit, onFail: (String, Int) -> Unit) = object : RequestCallback<T> {
        override fun onSuccess(data: T?, requestType: Int) {
            // Answers arriving after release are dropped, both data and failures.
            if (!released) onData(data)
        }

        override fun onFail(code: Int, msg: String?) {
            if (!released) onFail(msg.orEmpty(), code)
        }
    }
}

/** The home list: row 0 the user's header (HomeMainUserInfo), then the rows by their type; answers with the page asked for. */
class FlowModel(private val callback: DataCallback<Any>) : HomePageModel() {
    /**
     * Maps a row's type to its bean class. A row whose type is missing or not listed here is
     * skipped.
     */
    private val rows = mapOf(
        "title" to HomeTaskCategoryTitle::class.java, "video" to VideoTaskInfo::class.java,
        "task" to HomeTask.DataBean.ListBean::class.java, "divider" to HomeMeDivider::class.java,
        "atm" to ATMTaskInfo::class.java, "lottery" to HomeLotteryTask::class.java, "image" to HomeImageTask::class.java,
        "single_image" to HomeSingleImageTask::class.java, "tool_image" to HomeToolImageTask::class.java
    )

    fun load(uid: String, page: Int) = NetworkApi.with(this).flowHome(uid, page, answer({ reply ->
        val list = mutableListOf<Any>()
        // The header goes first, and only when the reply has a user object. A null reply still
        // delivers an empty list.
        reply?.getAsJsonObject("user")?.let { list += ApiClient.gson.fromJson(it, HomeMainUserInfo::class.java) }
        reply?.getAsJsonArray("rows")?.forEach { row ->
            rows[row.asJsonObject.get("type")?.asString]?.let { list += ApiClient.gson.fromJson(row, it) }
        }
        // The page asked for is passed back with the rows.
        callback.onDataLoaded(list, page)
    }, callback::onError))
}

/** The header tasks, handed to the presenter with the hour they were asked at; on the new home, its task rows started. */
class TaskModel private constructor(private val presenter: HomeNetSpeedPresenter?, private val listener: PageListener?) : HomePageModel() {
    /**
     * Exactly one of presenter and listener is set; each public constructor sets one.
     */
    constructor(presenter: HomeNetSpeedPresenter) : this(presenter, null)

    constructor(listener: PageListener) : this(null, listener)

    fun load(uid: String) = NetworkApi.with(this).flowTasks(uid, answer({
        // Only a presenter is answered; a model made with a listener ignores replies. A null task
        // list is passed as empty. The hour is 0 to 23 as text, for example "14" at 2 PM.
        presenter?.showHeaderTasks(it.orEmpty(), Calendar.getInstance().get(Calendar.HOUR_OF_DAY).toString())
    }, { msg, code -> presenter?.onError(msg, code) }))

    /** A task row to start: handed to the page, which opens it. */
    fun start(task: HomeTask.DataBean.ListBean) = listener?.onTaskClick(task)
}

/** The flow reward: the gold asked for (amount) is paid up to the day's cap. */
class RewardModel(private val callback: DataCallback<Any>) {
    fun requestReward(uid: String, amount: String) = NetworkApi.with(this).flowReward(uid, amount, answer())

    /** The new home's steps walked today: their gold, as a flow reward. */
    fun reportStep(uid: String, step: String) = NetworkApi.with(this).homeStepReport(uid, step, answer())

    /**
     * Both requests answer with FLOW, so a step report and a reward cannot be told apart by type.
     * This is no HomePageModel, so its answers are never held back.
     */
    private fun answer() = RequestCallback<FlowRewardBean>({ callback.onDataLoaded(it, FLOW) }, { callback.onError(it.errMsg, it.errCode) })

    fun signType() = SIGN

    fun flowType() = FLOW

    companion object {
        const val FLOW = 3
        const val SIGN = 4
    }
}

/** The sign task's model: nothing of it is asked for on the old home. */
class SignModel(callback: DataCallback<Any>) : HomePageModel()

/** Logs a home event of the user; reward pays a task's gold (the task's action). */
class LogModel(private val repo: HomeRepo) {
    fun log(uid: String, type: String) =
        NetworkApi.with(this).flowLog(uid, type, RequestCallback({}, { repo.onLoadError(it.errMsg) }))

    /** The new home: a task's red packet, after its video. */
    fun reward(uid: String, taskId: String) = NetworkApi.with(this).homeRedVideo(uid, taskId,
        RequestCallback({ if (it != null) repo.onGoldReceived(it, "") }, { repo.onLoadError(it.errMsg) }))
}

/** Task actions: track(id) pays the task's gold; refresh() reads the user's gold. */
class ActionModel(private val repo: HomeRepo) {
    /**
     * A null id reads the user's gold without paying a task.
     */
    fun refresh() = request(null)

    fun track(id: String) = request(id)

    /** The new home's name for track. */
    fun finish(taskId: String) = request(taskId)

    private fun request(id: String?) = NetworkApi.with(this).flowAction(id, RequestCallback<GoldBean>(
        { if (it != null) repo.onGoldLoaded(it, id.orEmpty()) }, { repo.onLoadError(it.errMsg) }))
}

/** Made with the page: asks for the app's config. The new home's (with a callback) asks when told, and answers the reply's code. */
class ConfigModel(private val callback: LoaderCallback<BaseRequestModel>?) {
    /**
     * This form asks at once and answers nobody, since callback is null.
     */
    constructor() : this(null) {
        AdConfigHolder.requestConfig()
    }

    /** type: the kind the caller asked for; the config comes whole. */
    fun requestConfig(type: String) = AdConfigHolder.requestConfig { code, msg ->
        val reply = BaseRequestModel().apply { this.code = code; this.msg = msg }
        // Only code 0 is a success. With no callback nothing is answered. type is not sent.
        if (code == 0) callback?.onSuccess(reply, code) else callback?.onFailure(msg.orEmpty(), code)
    }
}

/** The daily reward: any answer goes to the callback. */
class DataLoader(private val callback: LoaderCallback<Any>) {
    /**
     * Both outcomes reach the callback with type 0. A null GoldBean is passed on as it is.
     */
    fun load() = NetworkApi.with(this).flowDaily(RequestCallback<GoldBean>(
        { callback.onDataLoaded(it, 0) }, { callback.onError(it.errMsg, it.errCode) }))
}
