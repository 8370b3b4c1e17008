package unnamed

import com.garrilix.common.bean.walk.HomeSignTask
import com.garrilix.common.bean.walk.MainHeaderTaskBean

/** What the old home's view hands to its host: task and widget taps, gold paid and changed, the listener's state. */
interface HomeDependency {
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

/** Taps on the home list's header (the user row and its tasks). */
interface HomeFlowTopListener {
    fun onTaskRefresh()

    fun onTaskClicked(bean: MainHeaderTaskBean)

    fun onSignTask(bean: HomeSignTask?)
}

/** Answer of a home model: its data with the request's type (or page), or the failure. */
interface DataCallback<T> {
    fun onDataLoaded(data: T?, pageNo: Int)

    fun onError(err: String, code: Int)
}

/** Counts down time (ms) for the request of id. */
interface CountdownTimer<T> {
    fun start(time: T, id: Int)
}
