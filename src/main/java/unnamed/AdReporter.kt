package unnamed

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.garrilix.common.network.NetworkApi

/** Reports an ad's eCPM to the backend: eventType "1" when shown, "3" when watched to the end. */
class AdReporter {

    fun report(info: MediationAdEcpmInfo?, adType: String, eventType: String, moduleType: String) {
        // Without eCPM info there is nothing to report. A failed report is only logged.
        if (info == null) return
        NetworkApi.with(this).reportEcpm(
            UserManager.getInstance().getUserId(), info.sdkName, info.slotId, info.ecpm, adType, eventType, moduleType,
            RequestCallback<Any>({}, { LogUtil.e("AdReporter", "report: ${it.errCode} ${it.errMsg}") })
        )
    }
}
