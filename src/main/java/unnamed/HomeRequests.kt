package unnamed

import com.garrilix.common.bean.RtaIsTargetBean
import com.garrilix.common.network.NetworkApi
import com.garrilix.walk.home.model.byType

// The new home presenter's requests in this package: the RTA check and the one-tap login.

/**
 * The RTA check: the answer's target flag is kept in the app config (where the home's view reads it), then handed on;
 * a failed check counts as no target.
 */
class HomeRefresher(private val callback: PresenterCallback) {
    fun refresh() = NetworkApi.with(this).rtaTarget(RequestCallback<RtaIsTargetBean>({ answer(it) }, { answer(null) }))

    private fun answer(bean: RtaIsTargetBean?) {
        // Set before the callback runs, so the callback already sees the new flag; a failure or
        // null answer stores false.
        AdConfigHolder.mAppConfigBean.is_rta_target = bean?.is_rta_target == true
        // A failed check hands on null.
        callback.onRtaTargetResult(bean)
    }
}

/** The one-tap login (loginType): the phone check of the token (appId) and its access code (pubKey); a reply means it passed. */
class LoginModel<C>(private val callback: C) where C : DataCallback<Any>, C : ErrorCallback {
    val loginType = 1210

    fun login(uid: String, appId: String?, pubKey: String?) =
        NetworkApi.with(this).yiDunPhoneAuth(uid, appId.orEmpty(), pubKey.orEmpty(), callback.byType(loginType))
}
