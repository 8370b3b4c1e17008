package com.ralrolio.common_business.ninelottery_zfb.viewmodel

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.common.withdraw.tixian.WithdrawBaseViewModel
import com.common.withdraw.tixian.WithdrawInfoBean
import com.garrilix.common.bean.ZfbNineLotteryBean
import com.garrilix.common.bean.ZfbNineLotteryResultBean
import com.garrilix.common.bean.ZfbPayInfoBean
import com.garrilix.common.bean.ZfbWithdrawInfoData
import com.garrilix.common.bean.qcjb.DailyTaskResultBean
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.NetworkApi
import unnamed.RequestCallback
import unnamed.runLotteryRing

/**
 * The Alipay pay-to-play lottery: the grid and rules from the backend, the order to pay, the draw for the
 * paid order (the highlight runs round the grid to the prize's cell) and the cash's withdrawal to Alipay.
 */
class ZfbNineLotteryViewModel : WithdrawBaseViewModel() {
    /**
     * This is the grid from loadData. startDraw reads its list to light the cells, so a draw
     * before it loads lights none.
     */
    private val lottery = MutableLiveData<ZfbNineLotteryBean>()
    private val lotteryInfo = MutableLiveData<ZfbNineLotteryBean>()
    private val result = MutableLiveData<ZfbNineLotteryResultBean>()
    private val tixianState = MutableLiveData<Boolean>()
    private val adapterRefresh = MutableLiveData<Boolean>()
    private val autoLottery = MutableLiveData<Boolean>()
    private val dailyTask = MutableLiveData<DailyTaskResultBean.Result?>()
    private val aliPay = MutableLiveData<ZfbPayInfoBean>()
    private val handler = Handler(Looper.getMainLooper())
    private var withdrawData: ZfbWithdrawInfoData? = null
    private var running = false
    private var withdrawing = false

    fun lotteryLiveData(): LiveData<ZfbNineLotteryBean> = lottery

    fun lotteryInfoLiveData(): LiveData<ZfbNineLotteryBean> = lotteryInfo

    fun resultLiveData(): LiveData<ZfbNineLotteryResultBean> = result

    fun tixianStateLiveData(): LiveData<Boolean> = tixianState

    fun adapterRefreshLiveData(): LiveData<Boolean> = adapterRefresh

    fun autoLotteryLiveData(): LiveData<Boolean> = autoLottery

    fun withdrawInfoLiveData(): LiveData<WithdrawInfoBean> = withdrawInfoLiveData

    fun dailyTaskLiveData(): LiveData<DailyTaskResultBean.Result?> = dailyTask

    fun aliPayLiveData(): LiveData<ZfbPayInfoBean> = aliPay

    fun loadData(type: String, source: String) {
        // A null bean is dropped and the grid stays as it was. A failure only shows a toast.
        NetworkApi.with(this).zfbLotteryInfo(type, source, RequestCallback({ it?.let { bean -> lottery.value = bean } },
            { ToastHelper.show(it.errMsg) }))
    }

    /** Asks the backend for an order to pay; the screen takes it to the cashier. */
    fun startPay() {
        NetworkApi.with(this).zfbLotteryPay(RequestCallback({ it?.let { order -> aliPay.value = order } },
            { ToastHelper.show(it.errMsg) }))
    }

    /** Draws for the order paid, then runs the highlight to the prize and asks for its withdrawal. */
    fun startDraw() {
        // This stops a second draw for the same paid order while the request or the ring is still
        // running.
        if (running) return
        running = true
        // The order sent is the last one startPay delivered. Before any order has arrived, null is
        // sent.
        NetworkApi.with(this).zfbLotteryDraw(aliPay.value?.payInfo, RequestCallback({ drawn ->
            if (drawn == null) {
                // A success with no body ends the draw here. Otherwise running would stay true and
                // block every later draw.
                running = false
                return@RequestCallback
            }
            // result is set before the ring starts, so the screen knows the prize while the
            // highlight is still moving.
            result.value = drawn
            // The list is taken once, so a grid reloaded during the ring is not the one that gets
            // lit.
            val cells = lottery.value?.list.orEmpty()
            runLotteryRing(handler, drawn.index, { lit ->
                cells.forEachIndexed { i, cell -> cell.selected = i == lit }
                // Each step marks exactly one cell as selected, the one at lit, and asks the
                // adapter to redraw.
                adapterRefresh.value = true
            }) {
                // The draw ends and withdrawal is offered only when the ring stops.
                running = false
                tixianState.value = true
            }
        }, {
            // A failed draw releases the guard so the user can draw again.
            running = false
            ToastHelper.show(it.errMsg)
        }))
    }

    /** A draw or its withdrawal is under way. */
    fun isRunning() = running || withdrawing

    fun setWithdrawData(data: ZfbWithdrawInfoData?) {
        withdrawData = data
    }

    fun getWithdrawData() = withdrawData

    fun setWithdrawing(withdrawing: Boolean) {
        this.withdrawing = withdrawing
    }

    /** Withdraws the cash through the engine (channel by amount and binding); then the daily task's progress. */
    fun withdraw(activity: Activity, info: WithdrawInfoBean, source: Int) {
        // The engine is set up again only for a different activity. The same activity keeps its
        // current setup.
        if (this.activity !== activity) init(activity)
        setNineLotteryFlag(true)
        // Codes 9 and 0 clear withdrawing, and only 9 then fetches the daily task. While
        // withdrawing is set, isRunning stays true.
        callback = { code, _ ->
            if (code == 9 || code == 0) withdrawing = false
            if (code == 9) NetworkApi.with(this).dailyTask(RequestCallback({ dailyTask.value = it }, {}))
        }
        verifyAndWithdraw(info, source)
    }

    fun release() {
        // This removes every queued ring step, so none can touch the cells or the LiveData after
        // release. It also frees the draw guard.
        handler.removeCallbacksAndMessages(null)
        running = false
        clear()
    }
}
