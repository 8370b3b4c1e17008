package unnamed

import android.app.Activity
import com.garrilix.common.event.BindZfbEvent

/** Keeps one instance of a class made without arguments (SingletonHolder). */
typealias InstanceHolder<T> = SingletonHolder<T>

/** The random withdraw's Alipay bind outcome. */
interface RandomTxCallback {
    fun onBindAlipaySuccess()

    fun onBindAlipayFailed(errorMsg: String?)
}

/** A withdraw waiting on the Alipay bind: continueWithdraw binds (AlipayBindHelper), the callback hears how it went. */
class PendingWithdrawHelper(activity: Activity?, callback: RandomTxCallback) {
    /**
     * The bind helper is made with this object, so the activity is fixed at construction.
     */
    private val helper = AlipayBindHelper(activity, object : BindAlipayListener {
        override fun onBindAlipaySuccess() = callback.onBindAlipaySuccess()

        // The failure text passes on as is; it may be null.
        override fun onBindAlipayFail(s: String?) = callback.onBindAlipayFailed(s)
    })

    fun continueWithdraw() = helper.startBind(BindZfbEvent.BindZfbScene.COMMON_WITHDRAW)
}
