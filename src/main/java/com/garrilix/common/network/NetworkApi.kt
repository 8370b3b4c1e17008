package com.garrilix.common.network

import com.garrilix.common.bean.FirstEnterInfoBean
import com.garrilix.common.bean.NineLotteryBean
import com.garrilix.common.bean.NineLotteryResultBean
import com.garrilix.common.bean.OldRedFallInfoBean
import com.garrilix.common.bean.RedFallPackageBean
import com.garrilix.common.bean.RedHomeInfoBean
import com.garrilix.common.bean.RedInfoBean
import com.garrilix.common.bean.RedWithdrawInfoBean
import com.garrilix.common.bean.UpdateInfoBean
import com.garrilix.common.bean.UserInfoBean
import com.garrilix.common.bean.ZfbNineLotteryBean
import com.garrilix.common.bean.ZfbNineLotteryResultBean
import com.garrilix.common.bean.ZfbPayInfoBean
import com.garrilix.common.bean.ccy.AnswerPageBean
import com.garrilix.common.bean.ccy.AnswerRedBean
import com.garrilix.common.bean.ccy.AnswerResultBean
import com.garrilix.common.bean.ccy.QuestionIdiomBean
import com.garrilix.common.bean.ccy.RedPackageBean
import com.garrilix.common.bean.qcjb.AnswerWithdrawBean
import com.garrilix.common.bean.qcjb.DailyTaskResultBean
import com.garrilix.common.bean.qcjb.GameTaskBean
import com.garrilix.common.bean.qcjb.GameTaskResultBean
import com.garrilix.common.bean.qcjb.SignupActivityBean
import com.garrilix.common.bean.qcjb.TakeLivesBean
import com.garrilix.common.bean.qcjb.YiDunVerifyBean
import com.garrilix.common.bean.qcjb.YiDunVerifyErrorBean
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.walk.FlowRewardBean
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.common.utils.AppVersion
import com.garrilix.cvideo.bean.VideoTypeListBean
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import unnamed.AdConfigBean
import unnamed.RequestCallback
import unnamed.UserManager

/** The backend's endpoints, called as NetworkApi.with(owner).endpoint(..., callback). */
class NetworkApi private constructor(private val owner: Any) {

    companion object {
        /**
         * Each with() builds a new instance; no state is kept between calls.
         */
        @JvmStatic
        fun with(owner: Any) = NetworkApi(owner)
    }

    /**
     * Because T is reified, TypeToken captures the full generic type, so List<MainHeaderTaskBean>
     * parses as that list, not as raw maps.
     */
    private inline fun <reified T> call(path: String, params: Map<String, Any?>, callback: RequestCallback<T>) {
        // Only 200 reaches onSuccess, on the main thread; -1 transport failures and business codes
        // both go to onFail with the message. A 200 without data gives null.
        ApiClient.post<T>(path, params, object : TypeToken<T>() {}.type) { code, data, msg ->
            if (code == 200) callback.onSuccess(data, code) else callback.onFail(code, msg)
        }
    }

    /**
     * mine() reads user_id from UserManager at call time; a pair named user_id passed in would
     * replace it, since mapOf keeps the last value for a key.
     */
    fun userInfo(callback: RequestCallback<UserInfoBean>) = call("/user/info", mine(), callback)

    /** The newer release, or null when the installed version is the newest. */
    fun updateInfo(callback: RequestCallback<UpdateInfoBean>) =
        call("/app/update", mapOf("version" to AppVersion.getVersionCode()), callback)

    /**
     * Like the other calls that take a userId or uid, this sends the id given, not UserManager's.
     */
    fun getAdConfig(userId: String, callback: RequestCallback<AdConfigBean>) =
        call("/ad/config", mapOf("user_id" to userId), callback)

    /**
     * Null arguments are left out of the body, since Gson by default drops null map values. The
     * same holds for a null withdrawId, taskId or id elsewhere, so flowAction(null) sends only
     * user_id.
     */
    fun reportEcpm(
        userId: String, sdkName: String?, slotId: String?, ecpm: String?, adType: String, eventType: String,
        moduleType: String, callback: RequestCallback<Any>
    ) = call(
        "/ad/ecpm_report", mapOf(
            "user_id" to userId, "sdk_name" to sdkName, "slot_id" to slotId, "ecpm" to ecpm, "ad_type" to adType,
            "event_type" to eventType, "module_type" to moduleType
        ), callback
    )

    /** size videos of the category, from the offset-th on. */
    fun videoList(category: String, offset: Int, size: Int, callback: RequestCallback<VideoTypeListBean.Result>) =
        call("/video/list", mapOf("category" to category, "offset" to offset, "size" to size), callback)

    /** The signed-in user's request: params and the user's id. */
    private fun mine(vararg params: Pair<String, Any?>) = mapOf("user_id" to UserManager.getInstance().getUserId(), *params)

    /**
     * id is the pair naming the withdrawal, and the endpoint sets its key: withdraw_id or task_id.
     * Example: ("task_id" to "7") gives {user_id, task_id: "7", money, prepay, type, txType}.
     */
    private fun withdrawParams(id: Pair<String, String?>, money: String, prepay: String, type: String, txType: String) =
        mine(id, "money" to money, "prepay" to prepay, "type" to type, "txType" to txType)

    /** A withdrawal: prepay "1" checks it, "2" pays it out; txType "1" WeChat, "2" Alipay. */
    fun withdraw(withdrawId: String?, money: String, prepay: String, type: String, txType: String, callback: RequestCallback<WithdrawResult>) =
        call("/withdraw", withdrawParams("withdraw_id" to withdrawId, money, prepay, type, txType), callback)

    /**
     * Takes the same parameters and the same prepay and txType codes as withdraw; only the path
     * differs.
     */
    fun withdrawForNineLottery(withdrawId: String?, money: String, prepay: String, type: String, txType: String, callback: RequestCallback<WithdrawResult>) =
        call("/withdraw/nine_lottery", withdrawParams("withdraw_id" to withdrawId, money, prepay, type, txType), callback)

    /**
     * The task id goes out as task_id, not withdraw_id.
     */
    fun withdrawForTask(taskId: String?, money: String, prepay: String, type: String, txType: String, callback: RequestCallback<WithdrawResult>) =
        call("/withdraw/task", withdrawParams("task_id" to taskId, money, prepay, type, txType), callback)

    /**
     * validate and captchaId go to the backend unchanged, with the userId given.
     */
    fun yiDunVerify(userId: String, validate: String, captchaId: String, callback: RequestCallback<YiDunVerifyBean.Result>) =
        call("/yidun/verify", mapOf("user_id" to userId, "validate" to validate, "captcha_id" to captchaId), callback)

    /**
     * Takes no arguments: the body holds only user_id.
     */
    fun reportYiDunVerifyError(callback: RequestCallback<YiDunVerifyErrorBean.Result>) = call("/yidun/verify_error", mine(), callback)

    /**
     * token and businessId go out unchanged, under the userId given.
     */
    fun yiDunPhoneAuth(userId: String, token: String, businessId: String, callback: RequestCallback<Any>) =
        call("/yidun/phone_auth", mapOf("user_id" to userId, "token" to token, "business_id" to businessId), callback)

    fun bindWechat(userId: String, code: String, callback: RequestCallback<WechatBean>) =
        call("/bind/wechat", mapOf("user_id" to userId, "code" to code), callback)

    /**
     * authCode goes out as auth_code. With Any, data arrives as Gson's plain maps, lists, strings
     * or doubles.
     */
    fun bindAlipay(userId: String, authCode: String, callback: RequestCallback<Any>) =
        call("/bind/alipay", mapOf("user_id" to userId, "auth_code" to authCode), callback)

    /**
     * sendSms and verifySms both carry the phone; verifySms adds the code.
     */
    fun sendSms(phone: String, callback: RequestCallback<Any>) = call("/sms/send", mine("phone" to phone), callback)

    fun verifySms(phone: String, code: String, callback: RequestCallback<Any>) =
        call("/sms/verify", mine("phone" to phone, "code" to code), callback)

    fun dailyTask(callback: RequestCallback<DailyTaskResultBean.Result>) = call("/task/daily", mine(), callback)

    /**
     * type and source go out as strings; zfbLotteryInfo takes the same pair.
     */
    fun nineLotteryInfo(type: String, source: String, callback: RequestCallback<NineLotteryBean>) =
        call("/lottery/nine/info", mine("type" to type, "source" to source), callback)

    fun nineLotteryDraw(callback: RequestCallback<NineLotteryResultBean>) = call("/lottery/nine/draw", mine(), callback)

    /** Draws a watched reward video adds; answers the lottery as it stands. */
    fun nineLotteryAddChance(callback: RequestCallback<NineLotteryBean>) = call("/lottery/nine/add_chance", mine(), callback)

    /** The lucky gift a watched reward video opens. */
    fun nineLotteryGift(videoType: Int, callback: RequestCallback<NineLotteryResultBean>) =
        call("/lottery/nine/gift", mine("video_type" to videoType), callback)

    /**
     * Takes the same type and source as nineLotteryInfo, on the Alipay lottery's path.
     */
    fun zfbLotteryInfo(type: String, source: String, callback: RequestCallback<ZfbNineLotteryBean>) =
        call("/lottery/zfb/info", mine("type" to type, "source" to source), callback)

    fun zfbLotteryPay(callback: RequestCallback<ZfbPayInfoBean>) = call("/lottery/zfb/pay", mine(), callback)

    /** A draw of the Alipay lottery, for the order paid. */
    fun zfbLotteryDraw(payInfo: String?, callback: RequestCallback<ZfbNineLotteryResultBean>) =
        call("/lottery/zfb/draw", mine("pay_info" to payInfo), callback)

    // red-envelope rain: the walk red home and the falling page

    fun redHomeInfo(callback: RequestCallback<RedHomeInfoBean>) = call("/redfall/home", mine(), callback)

    /** The red home's task, once its reward video paid: a rain more; answers the home as it stands. */
    fun redHomeTask(callback: RequestCallback<RedHomeInfoBean>) = call("/redfall/task", mine(), callback)

    /** Starts a rain: uses a chance and starts the cooldown. */
    fun redFallStart(callback: RequestCallback<OldRedFallInfoBean>) = call("/redfall/start", mine(), callback)

    /** The rain's reward for the packets tapped, once the reward video of adType paid. */
    fun redFallReward(count: Int, adType: String, callback: RequestCallback<RedFallPackageBean>) =
        call("/redfall/reward", mine("count" to count, "ad_type" to adType), callback)

    // red-envelope rain: the rain home

    fun redFirstEnter(callback: RequestCallback<FirstEnterInfoBean>) = call("/red/first_enter", mine(), callback)

    /** The rain account; type 1 after a sign-up or a bind. */
    fun redInfo(type: Int, callback: RequestCallback<RedInfoBean>) = call("/red/info", mine("type" to type), callback)

    fun redDevice(imei: String, imsi: String, callback: RequestCallback<Any>) =
        call("/red/device", mine("imei" to imei, "imsi" to imsi), callback)

    /** Whether a rain may start now (a rain left, not cooling). */
    fun redCheck(callback: RequestCallback<Any>) = call("/red/check", mine(), callback)

    fun redRestart(callback: RequestCallback<Any>) = call("/red/restart", mine(), callback)

    /**
     * The task id goes out as id, while redTaskStart and redTaskDone send theirs as renwu_id.
     */
    fun redTaskReceive(id: String, callback: RequestCallback<Any>) = call("/red/task/receive", mine("id" to id), callback)

    /**
     * redTaskDone accepts a null id, which Gson then leaves out; this call requires one.
     */
    fun redTaskStart(renWuId: String, callback: RequestCallback<Any>) = call("/red/task/start", mine("renwu_id" to renWuId), callback)

    /** A task whose reward video was watched is done. */
    fun redTaskDone(renWuId: String?, callback: RequestCallback<Any>) = call("/red/task/done", mine("renwu_id" to renWuId), callback)

    /** The whole balance as a withdrawal, checked and ready to be paid out to a channel. */
    fun redWithdrawAll(callback: RequestCallback<RedWithdrawInfoBean>) = call("/red/withdraw_all", mine(), callback)

    // the quiz wallet

    fun walletInfo(callback: RequestCallback<AnswerWithdrawBean.Result>) = call("/wallet/info", mine(), callback)

    /** A wallet withdrawal: prepay "1" checks it, "2" pays it out; txType "1" WeChat, "2" Alipay. */
    fun walletWithdraw(prepay: String, withdrawId: String, txType: String, callback: RequestCallback<WithdrawResult>) =
        call("/wallet/withdraw", mine("prepay" to prepay, "withdraw_id" to withdrawId, "txType" to txType), callback)

    fun walletSignUp(callback: RequestCallback<SignupActivityBean.Result>) = call("/wallet/signup", mine(), callback)

    /** The lives one of the day's free videos gives. */
    fun takeLives(callback: RequestCallback<TakeLivesBean.Result>) = call("/wallet/lives", mine(), callback)

    /** The daily sign-in: the seven days and today's withdrawal. */
    fun signInData(callback: RequestCallback<com.garrilix.common.bean.walk.SignInDataHomeBean>) = call("/signin/data", mine(), callback)

    /** The sign-in's RTA reward: whether the user passes its ad check. */
    fun signInAdCaptcha(callback: RequestCallback<YiDunVerifyBean.Result>) = call("/signin/ad_captcha", mine(), callback)

    // the idiom quiz: its page, answers, red packets and game tasks; mode "qy" is the challenge

    fun answerPage(mode: String, callback: RequestCallback<QuestionIdiomBean>) = call("/answer/page", mine("mode" to mode), callback)

    fun answerInfo(callback: RequestCallback<AnswerPageBean>) = call("/answer/info", mine(), callback)

    /**
     * questionId goes out as a JSON number, and answer and mode as strings.
     */
    fun answerSubmit(mode: String, questionId: Int, answer: String, callback: RequestCallback<AnswerResultBean>) =
        call("/answer/submit", mine("mode" to mode, "question_id" to questionId, "answer" to answer), callback)

    /**
     * The reply's data is a JSON array; TypeToken keeps the element type.
     */
    fun answerRedList(callback: RequestCallback<List<AnswerRedBean>>) = call("/answer/red_list", mine(), callback)

    /**
     * index is a String, so it goes out as a JSON string even when numeric.
     */
    fun answerRedOpen(index: String, callback: RequestCallback<RedPackageBean>) = call("/answer/red_open", mine("index" to index), callback)

    fun gameTasks(type: String, callback: RequestCallback<GameTaskBean.Result>) = call("/answer/tasks", mine("type" to type), callback)

    fun gameTaskClaim(id: String, callback: RequestCallback<GameTaskResultBean.Result>) = call("/answer/task_claim", mine("id" to id), callback)

    // the old home list: its rows (user header first), header tasks, flow reward, logs, task actions, gold, daily reward

    /** page 1 a pull to refresh, 2 a first load or retry: {user, rows: [{type, ...}]}. */
    fun flowHome(uid: String, page: Int, callback: RequestCallback<JsonObject>) =
        call("/flow/home", mapOf("user_id" to uid, "page" to page), callback)

    /**
     * Takes uid directly, like flowHome, flowReward and flowLog, instead of using mine().
     */
    fun flowTasks(uid: String, callback: RequestCallback<List<MainHeaderTaskBean>>) =
        call("/flow/tasks", mapOf("user_id" to uid), callback)

    /**
     * amount is a string, sent as given.
     */
    fun flowReward(uid: String, amount: String, callback: RequestCallback<FlowRewardBean>) =
        call("/flow/reward", mapOf("user_id" to uid, "amount" to amount), callback)

    fun flowLog(uid: String, type: String, callback: RequestCallback<Any>) =
        call("/flow/log", mapOf("user_id" to uid, "type" to type), callback)

    /** A task action done (id), or with no id the user's gold as it stands. */
    fun flowAction(id: String?, callback: RequestCallback<GoldBean>) = call("/flow/action", mine("id" to id), callback)

    fun flowDaily(callback: RequestCallback<GoldBean>) = call("/flow/daily", mine(), callback)

    // the home dialogs: the float task dialog's rows, its video task, and the RTA reward's withdrawal

    fun homeFloatList(callback: RequestCallback<List<com.garrilix.common.bean.walk.HomeFloatBean>>) = call("/home/float/list", mine(), callback)

    /** The video task's reward video was watched: the rows after it. */
    fun homeFloatTask(callback: RequestCallback<List<com.garrilix.common.bean.walk.HomeFloatBean>>) = call("/home/float/task", mine(), callback)

    fun rtaWithdraw(callback: RequestCallback<com.garrilix.common.bean.TargetWithdrawResultBean>) = call("/rta/withdraw", mine(), callback)

    // the new user's red packet, after its reward video

    fun newUserRedPacket(uid: String, callback: RequestCallback<com.garrilix.common.bean.walk.RedPacketBean>) =
        call("/newuser/red", mapOf("user_id" to uid), callback)

    /** The home's random cash withdraw: its offer (money, bind, checks). */
    fun randomTxTask(callback: RequestCallback<com.garrilix.common.bean.walk.MainHeaderTaskBean>) = call("/random_tx/task", mine(), callback)

    // the new home: its list, header tasks, gold rewards, zero-threshold packets, charging, cash and task withdrawals

    /** {user: NewHomeMainUserInfo, tasks: [MainHeaderTaskBean], rows: [{type, ...}], timer: s to the next countdown's end}. */
    fun homeSteps(uid: String, callback: RequestCallback<JsonObject>) = call("/home/steps", mapOf("user_id" to uid), callback)

    /**
     * Takes uid directly; the tasks key of homeSteps holds the same item type.
     */
    fun homeTasks(uid: String, callback: RequestCallback<List<MainHeaderTaskBean>>) = call("/home/tasks", mapOf("user_id" to uid), callback)

    /** The day's gold subsidy. */
    fun homeGold(uid: String, callback: RequestCallback<GoldBean>) = call("/home/gold", mapOf("user_id" to uid), callback)

    fun homeFloatHb(callback: RequestCallback<GoldBean>) = call("/home/float_hb", mine(), callback)

    /** The step packet, once its countdown is over (after its video). */
    fun homeStepVideo(callback: RequestCallback<GoldBean>) = call("/home/step_video", mine(), callback)

    /** A luck bubble's gold (qpgg: the bubble's). */
    fun homeShouQi(qpgg: String, callback: RequestCallback<GoldBean>) = call("/home/shouqi", mine("qpgg" to qpgg), callback)

    /** A zero-threshold cash packet, worth a share of the video's eCPM. */
    fun homeLmk(ecpm: String, callback: RequestCallback<GoldBean>) = call("/home/lmk", mine("ecpm" to ecpm), callback)

    /** The packet of did paid once more. */
    fun homeDid(uid: String, did: String, callback: RequestCallback<GoldBean>) =
        call("/home/did", mapOf("user_id" to uid, "did" to did), callback)

    /** Charging: mode "1" charging, "2" not; the reward as it stands. */
    fun homeBatteryStatus(mode: String, callback: RequestCallback<com.garrilix.walk.gold.model.ChargeRewardBean>) =
        call("/home/battery/status", mine("mode" to mode), callback)

    /** The charging gold waiting: one portion, or all of it (isRewardAll "1"). */
    fun homeBatteryReward(mode: String, isRewardAll: String, callback: RequestCallback<com.garrilix.walk.gold.model.ChargeRewardBean>) =
        call("/home/battery/reward", mine("mode" to mode, "is_reward_all" to isRewardAll), callback)

    /** The home cash paid out (checked and paid at once); txType "1" WeChat, "2" Alipay. */
    fun homeWithdraw(uid: String, money: String?, txType: String?, callback: RequestCallback<WithdrawResult>) =
        call("/home/withdraw", mapOf("user_id" to uid, "money" to money, "txType" to txType), callback)

    /** A done task's cash: prepay "1" checks it, "2" pays it out; payType "1" WeChat, "2" Alipay. */
    fun homeTaskWithdraw(payType: String, prepay: String, ruleId: String, money: String, callback: RequestCallback<WithdrawResult>) =
        call("/home/task/withdraw", mine("pay_type" to payType, "prepay" to prepay, "rule_id" to ruleId, "money" to money), callback)

    /** The home cash as a withdrawal: money, channel, bindings and the checks it asks for. */
    fun homeWithdrawInfo(callback: RequestCallback<com.garrilix.common.bean.walk.HomeWithdrawMoneyInfo>) = call("/home/withdraw/info", mine(), callback)

    /** The hundred-yuan challenge: joins it; its packets and the money so far. */
    fun homeBaiYuan(uid: String, callback: RequestCallback<com.garrilix.common.bean.walk.BaiYuanListBean>) =
        call("/home/baiyuan", mapOf("user_id" to uid), callback)

    /** The video task's reward video watched (task: the row's rule id). */
    fun homeRewardVideo(uid: String, task: String, callback: RequestCallback<com.garrilix.common.bean.walk.RewardVideoBean>) =
        call("/home/reward_video", mapOf("user_id" to uid, "task" to task), callback)

    fun rtaTarget(callback: RequestCallback<com.garrilix.common.bean.RtaIsTargetBean>) = call("/home/rta/target", mine(), callback)

    // the home's ATM withdraw (gold taken out as cash, an offer of the withdraw engine) and the withdraw records

    fun atmInfo(callback: RequestCallback<com.garrilix.common.bean.walk.AtmInfoBean>) = call("/atm/info", mine(), callback)

    /**
     * money is a Double, sent as a JSON number (0.5 as 0.5), unlike the string amounts of the
     * withdraw calls.
     */
    fun atmOffer(money: Double, callback: RequestCallback<com.common.withdraw.tixian.WithdrawInfoBean>) =
        call("/atm/offer", mine("money" to money), callback)

    /**
     * The reply is an array; TypeToken keeps WithdrawRecordBean as the element type.
     */
    fun withdrawRecords(callback: RequestCallback<List<com.garrilix.common.bean.walk.WithdrawRecordBean>>) =
        call("/withdraw/records", mine(), callback)

    /** The steps walked today: the gold of the thousands not yet paid. */
    fun homeStepReport(uid: String, step: String, callback: RequestCallback<FlowRewardBean>) =
        call("/home/step/report", mapOf("user_id" to uid, "step" to step), callback)

    /** A task's red packet, after its video (once a day each). */
    fun homeRedVideo(uid: String, taskId: String, callback: RequestCallback<GoldBean>) =
        call("/home/red_video", mapOf("user_id" to uid, "task_id" to taskId), callback)
}
