package unnamed

import com.garrilix.common.bean.GoldBean

/** Receives the home's gold results. */
interface HomeRepo {
    fun onGoldResult(bean: GoldBean, msg: String) {}

    fun onGoldFail(errMsg: String) {}
}
