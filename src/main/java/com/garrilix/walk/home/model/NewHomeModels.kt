package com.garrilix.walk.home.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.YiDunVerifyBean
import com.garrilix.common.bean.walk.ATMTaskInfo
import com.garrilix.common.bean.walk.HomeMeDivider
import com.garrilix.common.bean.walk.HomeTask
import com.garrilix.common.bean.walk.HomeTaskCategoryTitle
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.common.bean.walk.MainHeaderTaskBeanList
import com.garrilix.common.bean.walk.NewHomeMainUserInfo
import com.garrilix.common.bean.walk.RewardVideoBean
import com.garrilix.common.bean.walk.VideoTaskInfo
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.helper.CacheHomeDataUtil
import com.garrilix.common.network.ApiClient
import com.garrilix.common.network.NetworkApi
import com.google.gson.reflect.TypeToken
import unnamed.DataCallback
import unnamed.ErrorCallback
import unnamed.GoldResultListener
import unnamed.HomeRepo
import unnamed.LoadDataListener
import unnamed.PresenterCallback
import unnamed.RequestCallback
import unnamed.UserManager

// The new home's models: each asks the backend (HomeArea) and answers its caller on the main thread. Those the
// presenter makes with itself answer by request type: data to onDataLoaded, failures (their text) to onRequestFailed.

/** The answer of a request of type: the data as it came, or onData's own handling of it. */
internal fun <C, T> C.byType(type: Int, onData: (T?) -> Unit = { onDataLoaded(it, type) }) where C : DataCallback<Any>, C : ErrorCallback =
    RequestCallback<T>(onData, { onRequestFailed(it.errMsg, type) })

/** Gold to the repo, failures as load errors. */
private fun HomeRepo.answer() = RequestCallback<GoldBean>({ if (it != null) onGoldReceived(it, "") }, { onLoadError(it.errMsg) })

/**
 * The home list (stepType): row 0 the user's header, the header's tasks as one MainHeaderTaskBeanList row, then the
 * rows by their type. Then, while a countdown runs, the seconds to its end (timerType).
 */
class NewHomeStepModel<C>(private val callback: C) where C : DataCallback<Any>, C : ErrorCallback {
    // Only these five row types are kept. Lottery and image rows of the old list are skipped here.
    private val rows = mapOf(
        "title" to HomeTaskCategoryTitle::class.java, "video" to VideoTaskInfo::class.java,
        "task" to HomeTask.DataBean.ListBean::class.java, "divider" to HomeMeDivider::class.java, "atm" to ATMTaskInfo::class.java
    )

    fun stepType() = STEP

    fun timerType() = TIMER

    // This lambda replaces byType's default, so it must call onDataLoaded itself. Failures still
    // go to onRequestFailed with STEP.
    fun requestSteps(uid: String) = NetworkApi.with(this).homeSteps(uid, callback.byType(STEP) { reply ->
        val gson = ApiClient.gson
        val list = mutableListOf<Any>()
        // the header is kept for the withdraw review's customer-service dialog
        reply?.getAsJsonObject("user")?.let { list += gson.fromJson(it, NewHomeMainUserInfo::class.java).also(CacheHomeDataUtil::saveHomeUserInfo) }
        // All header tasks go into one row. It sits right after the user header, or first when
        // there is none.
        reply?.getAsJsonArray("tasks")?.let { list += MainHeaderTaskBeanList().apply { data = gson.fromJson(it, TASKS) } }
        reply?.getAsJsonArray("rows")?.forEach { row ->
            rows[row.asJsonObject.get("type")?.asString]?.let { list += gson.fromJson(row, it) }
        }
        // The list is answered first, then the timer as a second answer of another type.
        callback.onDataLoaded(list, STEP)
        // Only a positive timer sends the second answer. For example, a timer of 90 reaches
        // onDataLoaded as 90 with TIMER.
        reply?.get("timer")?.asInt?.takeIf { it > 0 }?.let { callback.onDataLoaded(it, TIMER) }
    })

    companion object {
        // Request types of the new home run from 1201 to 1209 across its models. They must stay
        // distinct, because answers are routed by them.
        const val STEP = 1201
        const val TIMER = 1202
        // The TypeToken keeps the element type, which Gson needs to build MainHeaderTaskBean items
        // rather than maps.
        private val TASKS = object : TypeToken<List<MainHeaderTaskBean>>() {}.type
    }
}

/** The header's tasks alone (taskListType). */
class TaskListModel<C>(private val callback: C) where C : DataCallback<Any>, C : ErrorCallback {
    fun taskListType() = 1203

    fun load(uid: String) = NetworkApi.with(this).homeTasks(uid, callback.byType(taskListType()))
}

/** The daily reward (the old home's, once a day); any answer (dailyType) stops the host's listener. */
class DailyRewardModel<C>(private val callback: C) where C : DataCallback<Any>, C : ErrorCallback {
    fun dailyType() = 1204

    fun load() = NetworkApi.with(this).flowDaily(callback.byType(dailyType()))
}

/** The home cash as a withdrawal (withdrawType): HomeWithdrawMoneyInfo. */
class WithdrawModel<C>(private val callback: C) where C : DataCallback<Any>, C : ErrorCallback {
    fun withdrawType() = 1205

    fun requestInfo() = NetworkApi.with(this).homeWithdrawInfo(callback.byType(withdrawType()))
}

/** The captcha of a withdrawal (captchaType): its check, or a failed one reported. */
class CaptchaModel<C>(private val callback: C) where C : DataCallback<Any>, C : ErrorCallback {
    /**
     * The report and the check both answer with this type. submit always answers a
     * YiDunVerifyBean, while initCaptcha passes on the report's reply.
     */
    val captchaType = 1206

    /** Starts the captcha anew after a failed check: reports it; the answer says whether the day's tries are used up. */
    fun initCaptcha() = NetworkApi.with(this).reportYiDunVerifyError(callback.byType(captchaType))

    /** The check of validate for the withdrawal's captcha: YiDunVerifyBean, passed or not. */
    fun submit(validate: String, captcha_id: String) = NetworkApi.with(this).yiDunVerify(UserManager.getInstance().getUserId(),
        validate, captcha_id, callback.byType(captchaType) { callback.onDataLoaded(YiDunVerifyBean(it?.result == true), captchaType) })
}

/** The home cash paid out (cashOutType): WithdrawResult; txType "1" WeChat, "2" Alipay. */
class CashOutModel<C>(private val callback: C) where C : DataCallback<Any>, C : ErrorCallback {
    val cashOutType = 1207

    fun withdraw(uid: String, money: String?, txType: String?) = NetworkApi.with(this).homeWithdraw(uid, money, txType, callback.byType(cashOutType))
}

/** The day's gold subsidy (goldType): GoldBean with the user's gold after it. */
class GoldModel<C>(private val callback: C) where C : DataCallback<Any>, C : ErrorCallback {
    fun goldType() = 1208

    fun requestGold(uid: String) = NetworkApi.with(this).homeGold(uid, callback.byType(goldType()))
}

/** The hundred-yuan challenge (baiYuanType): joins it, BaiYuanListBean. */
class BaiYuanModel<C>(private val callback: C) where C : DataCallback<Any>, C : ErrorCallback {
    fun baiYuanType() = 1209

    fun load(uid: String) = NetworkApi.with(this).homeBaiYuan(uid, callback.byType(baiYuanType()))
}

/** A done task's cash withdrawal: prepay "1" checks it, "2" pays it; the result, or the failure's text. */
class PayModel(private val callback: PresenterCallback) {
    /**
     * A null result is passed on as well. A failure reaches onLoadFailed as text only.
     */
    fun pay(pay_type: String, prepay: String, rule_id: String, money: String) = NetworkApi.with(this).homeTaskWithdraw(
        pay_type, prepay, rule_id, money, RequestCallback<WithdrawResult>({ callback.onWithdrawResult(it) }, { callback.onLoadFailed(it.errMsg) }))
}

/** The floating red packet's gold, a few a day. */
class FloatingHbModel(private val listener: GoldResultListener) {
    /**
     * The listener is answered as a HomeRepo: gold when it came, failures as load errors.
     */
    fun request() = NetworkApi.with(this).homeFloatHb(listener.answer())
}

/** The video task's reward video watched (task: its row's rule id). */
class HomeRewardVideoModel(private val listener: LoadDataListener<RewardVideoBean>) {
    /**
     * Success always reports code 200. A failure passes the server's message and code.
     */
    fun requestRewardVideo(uid: String, task: String) = NetworkApi.with(this).homeRewardVideo(uid, task,
        RequestCallback<RewardVideoBean>({ listener.onLoadDataSuccess(it, 200) }, { listener.onLoadDataFail(it.errMsg, it.errCode) }))
}

/** The step packet, after its video: paid once its countdown is over. */
class UserInfoModel(private val repo: HomeRepo) {
    /**
     * A null GoldBean is dropped, and the repo is not called.
     */
    fun load() = NetworkApi.with(this).homeStepVideo(repo.answer())
}

/** A zero-threshold cash packet, worth a share of the video's eCPM. */
class EcpmModel(private val repo: HomeRepo) {
    fun requestReward(ecpm: String) = NetworkApi.with(this).homeLmk(ecpm, repo.answer())
}

/** A packet (did) paid once more. */
class DidModel(private val repo: HomeRepo) {
    fun fetch(uid: String, did: String) = NetworkApi.with(this).homeDid(uid, did, repo.answer())
}

/** A luck bubble's gold: the gold paid, or null when it failed. */
class ShouQiViewModel : ViewModel() {
    /**
     * Holds the last result. null marks a failure, so observers must tell it apart from a paid
     * result.
     */
    private val liveData = MutableLiveData<GoldBean?>()

    fun getLiveData(): LiveData<GoldBean?> = liveData

    fun load(qpgg: String) = NetworkApi.with(this).homeShouQi(qpgg, RequestCallback({ liveData.value = it }, { liveData.value = null }))
}
