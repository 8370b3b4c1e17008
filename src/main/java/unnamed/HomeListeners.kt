package unnamed

import com.garrilix.common.bean.RtaIsTargetBean
import com.garrilix.common.bean.walk.HomeTask
import com.garrilix.common.bean.walk.HomeWithdrawMoneyInfo
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.bean.walk.MainHeaderTaskBean

/** The new home's fragment as its view's host (HomeDependency): each of the view's calls leads to the fragment's own. */
interface HomeStepListener : HomeDependency, HomeDialogListener {
    fun clickFloatHb()

    fun goIdiomPage()

    fun openInnerSplash()

    fun showGold(gold: String)

    /**
     * This is not HomeDependency's onGoldReward(Int, Boolean); it takes a type and the gold as
     * text, and the view's calls never reach it.
     */
    fun onGoldReward(type: Int, gold: String)

    /**
     * Each override sends one of the view's calls to the fragment's own method; changing one sends
     * that tap elsewhere.
     */
    override fun onFloatingClick() = clickFloatHb()

    override fun loadRewardData() = goIdiomPage()

    override fun onCallbackReady() = openInnerSplash()

    override fun onGoldChanged(gold: String) = showGold(gold)

    /**
     * The gold goes on as text, e.g. 30 as "30".
     */
    override fun onGoldReward(gold: Int, isSign: Boolean) = showSignGold(gold.toString(), isSign)

    override fun showWithdrawInfo(info: HomeWithdrawMoneyInfo) = showMoneyWithdrawDialog(info)

    override fun onTaskClicked(bean: MainHeaderTaskBean) = showRtaDialog(bean)
}

/** The home's dialogs that its view and presenter ask the fragment for. */
interface HomeDialogListener {
    fun showSignGold(gold: String, isSign: Boolean)

    fun showHelpDialog()

    fun showMoneyWithdrawDialog(info: HomeWithdrawMoneyInfo?)

    fun showRtaDialog(bean: MainHeaderTaskBean?)

    fun showRandomTxRewardDialog()

    fun initImmersionBar()
}

/** The app config came (code 0: loaded). */
interface AppConfigListener {
    fun onConfigLoaded(code: Int, msg: String?)
}

/** The home float dialog closed. */
interface FloatDialogCloseListener {
    fun onClose()
}

/** An interstitial's callbacks. */
interface InterAdListener {
    fun onAdClose()

    fun onAdShow()

    fun onAdFail()
}

/** A home model's data, or its failure with the code. */
interface LoadDataListener<T> {
    fun onLoadDataSuccess(bean: T?, code: Int)

    /**
     * A failure carries the same code as a success, so one listener can tell the requests apart.
     */
    fun onLoadDataFail(errMsg: String, code: Int)
}

/** A task for HandlerUtil's delayed posts. */
abstract class SafeRunnable : Runnable

/** A home model's failure (its text or code) by request type. */
interface ErrorCallback {
    /**
     * code may be null when the model has no text for the failure.
     */
    fun onRequestFailed(code: String?, requestType: Int)
}

/** The home presenter's answers that are no list data: a withdraw's result or failure, the RTA check's result or failure. */
interface PresenterCallback {
    fun onWithdrawResult(bean: WithdrawResult?)

    fun onLoadFailed(errMsg: String)

    fun onRtaTargetResult(rtaIsTargetBean: RtaIsTargetBean?)

    /** The RTA check failed. */
    fun onVerifyError(errMsg: String)
}

/** The home page's own answers: a task to start, a message to show. */
interface PageListener {
    fun onTaskClick(item: HomeTask.DataBean.ListBean?)

    fun onMessageError(errMsg: String)
}
