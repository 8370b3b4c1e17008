package unnamed

import com.garrilix.common.bean.walk.HomeSignTask
import com.garrilix.common.bean.walk.HomeWithdrawMoneyInfo
import com.garrilix.common.bean.walk.MainHeaderTaskBean

/**
 * What the home's view hands to its host: task and widget taps, gold paid and changed, the listener's state. The first
 * seven members lead to the ones below them.
 */
interface HomeDependency {
    /**
     * These seven only forward to the members below, so override those, not these, to react.
     */
    fun onFloatingWidgetClick() = onFloatingClick()

    fun rewardGold(gold: Int, isSign: Boolean) = onGoldReward(gold, isSign)

    fun updateGold(gold: String) = onGoldChanged(gold)

    fun onTaskBean(bean: MainHeaderTaskBean) = onTaskClicked(bean)

    /**
     * The host's listener refresh and the task refresh are the same call.
     */
    fun refreshListener() = onTaskRefresh()

    fun onToolImageTaskClick() = onCallbackReady()

    fun stopListener() = onCallbackStop()

    /** The "千元过" icon was tapped. */
    fun loadRewardData() {}

    /** The cash withdraw's info came. */
    fun showWithdrawInfo(info: HomeWithdrawMoneyInfo) {}

    fun onTaskRefresh() {}

    fun onTaskClicked(bean: MainHeaderTaskBean) {}

    /** The tool image task was tapped: the host's listener may start. */
    fun onCallbackReady() {}

    /** The daily data came: the host's listener stops. */
    fun onCallbackStop() {}

    /** The user's gold, as text. */
    fun onGoldChanged(gold: String) {}

    /** Gold paid: isSign for a sign reward, else a flow reward. */
    fun onGoldReward(gold: Int, isSign: Boolean) {}

    /** The floating widget was tapped. */
    fun onFloatingClick() {}
}

/** Taps on the home list's header (the user row and its tasks); onTaskRefresh and onTaskClicked lead to onListenerRefresh and onTaskBean. */
interface HomeFlowTopListener {
    /**
     * Overriding onTaskRefresh or onTaskClicked cuts off onListenerRefresh or onTaskBean.
     */
    fun onTaskRefresh() = onListenerRefresh()

    fun onListenerRefresh() {}

    fun onTaskClicked(bean: MainHeaderTaskBean) = onTaskBean(bean)

    fun onTaskBean(bean: MainHeaderTaskBean) {}

    /**
     * The only member with no default; every implementer must handle the sign task.
     */
    fun onSignTask(data: HomeSignTask)
}

/** Answer of a home model: its data with the request's type (or page), or the failure. */
interface DataCallback<T> {
    /**
     * pageNo carries whatever the model passed, the request's type or a page number.
     */
    fun onDataLoaded(data: T?, pageNo: Int)

    /**
     * Failures are dropped unless this is overridden.
     */
    fun onError(err: String, code: Int) {}
}

/** Counts down time (ms) for the request of id. */
interface CountdownTimer<T> {
    fun start(time: T, id: Int)
}
