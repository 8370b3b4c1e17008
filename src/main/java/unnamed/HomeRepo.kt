package unnamed

import com.garrilix.common.bean.GoldBean

/** Receives the home's gold results. */
interface HomeRepo {
    fun onGoldResult(bean: GoldBean, msg: String) {}

    fun onGoldFail(errMsg: String) {}

    /** A home model's gold (the old home's name for it). */
    fun onGoldLoaded(bean: GoldBean, msg: String) {}

    fun onLoadError(errMsg: String) {}
}
