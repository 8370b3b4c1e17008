package com.garrilix.common.event

import com.garrilix.common.bean.walk.HomeTask
import com.garrilix.common.bean.walk.MainHeaderTaskBean

// The new home's EventBus events (NewHomeStepFragment subscribes to them).

/** A gold result to show on the home (position: who asked; type: its kind, value: its gold). */
class GoldEvent(
    val type: String,
    private val position: Int,
    private val goldValue: String = "",
    val taskId: String = "",
    val pkgName: String = "",
    val did: String = "",
    private val show: Boolean = true
) {
    /**
     * goldValue defaults to empty, so parse it as a number only when it is non-empty.
     */
    fun getPosition() = position

    fun getGoldValue() = goldValue

    fun isShow() = show

    companion object {
        /**
         * TaskContinueEvent reuses these numbers for its position, so they must stay distinct.
         */
        const val POSITION_HOME = 1
        const val POSITION_HOME_RED = 2
        const val POSITION_TASK_WITHDRAW = 3
        const val POSITION_FLOAT_HB = 4
        const val POSITION_LMK_DOUBLE = 5
        const val POSITION_CHARGE_REWARD = 6
        const val POSITION_SIGN = 7
        const val POSITION_STEP_VIDEO = 8
    }
}

/** The home's guide moves on to its next step. */
class GuideNextEvent(val isNext: Boolean)

/** A reward video watched for a home task (position: GoldEvent's; taskId: the task or the reward mode). */
class TaskContinueEvent(private val position: Int, val taskId: String = "") {
    fun getPosition() = position
}

/** A task row tapped: do it, report it finished, or withdraw its money. */
class RecordTaskEvent(private val task: HomeTask.DataBean.ListBean, private val finish: Boolean = false, private val withdraw: Boolean = false) {
    /**
     * With finish and withdraw both false, the task is to be done.
     */
    fun getTask() = task

    fun isFinish() = finish

    fun isWithdraw() = withdraw
}

/** The random cash withdraw offer for the home (the header task that carries it). */
class HomeRandomDialogEvent(private val data: MainHeaderTaskBean?) {
    fun getData() = data
}

/** The home page became visible (page, tab). */
class HomeVisibleEvent(val page: Int, val tab: Int)

/** Show the home's interstitial. */
open class ShowCpEvent(private val show: Boolean) {
    /**
     * BackHomeShowCpEvent extends this, so under EventBus's default event inheritance a
     * ShowCpEvent subscriber also gets it.
     */
    fun isShow() = show
}

/** Back on the home from a play page: its interstitial. */
class BackHomeShowCpEvent(show: Boolean) : ShowCpEvent(show)

/** The SMS check page closed. */
class CloseMessageAuthEvent(private val close: Boolean) {
    fun isClose() = close
}

/** The subsidy reminder was added to the calendar. */
class CalendarRemindSubsidyEvent

/** A withdraw's answer: the result (risk, tips, contact) when the request went through. */
open class WithdrawResultEvent {
    /**
     * WithdrawEvent extends this. The result stays null and success false until setData and
     * setResult(true); the two are set separately.
     */
    protected var withdrawResult: com.garrilix.common.bean.walk.WithdrawResult? = null
    protected var success = false

    fun getResult() = withdrawResult

    fun isSuccess() = success

    fun setData(result: com.garrilix.common.bean.walk.WithdrawResult?) {
        withdrawResult = result
    }

    fun setResult(success: Boolean) {
        this.success = success
    }
}

/** The captcha's check answered. */
open class YiDunVerifyEvent(private val success: Boolean) {
    /**
     * VerifyEvent extends this, so under EventBus's event inheritance subscribers of this type get
     * that event too.
     */
    fun isSuccess() = success
}

/** The one-tap phone check answered (its code and message on failure). */
open class YiDunPhoneVerifyEvent(private val success: Boolean) {
    /**
     * LoginEvent extends this; getMsg returns message, which holds its failure text.
     */
    var message = ""
    private var code = 0

    fun isSuccess() = success

    fun getCode() = code

    fun getMsg() = message
}

/** The home presenter's answer to the one-tap login (the failure text in message). */
class LoginEvent(success: Boolean) : YiDunPhoneVerifyEvent(success)

/** The home presenter's answer to the captcha's check. */
class VerifyEvent(success: Boolean) : YiDunVerifyEvent(success)

/** The RTA withdraw check is to run on the home. */
open class RtaTargetEvent(val isShow: Boolean?)
