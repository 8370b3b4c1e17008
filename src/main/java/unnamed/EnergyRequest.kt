package unnamed

import com.garrilix.common.bean.qcjb.TakeLivesBean
import com.garrilix.common.network.NetworkApi

/** Takes the free lives of one of the wallet's day's free-lives videos. */
class EnergyRequest {
    /**
     * Each call asks once; the lives or the failure come through callback.
     */
    fun request(callback: RequestCallback<TakeLivesBean.Result>) = NetworkApi.with(this).takeLives(callback)
}
