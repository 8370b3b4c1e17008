package unnamed

import android.app.Activity
import com.garrilix.common.event.BindZfbEvent

/** A flow's bind and phone-check outcomes. */
interface BindCallback : BindAlipayListener {
    fun onAuthSuccess(token: String?, carrier: String?)

    fun onAuthFailed(token: String?, carrier: String?)

    fun onBindAlipayFailed(msg: String?)

    /**
     * Bind failures reach onBindAlipayFailed. The bind itself never calls onAuthSuccess or
     * onAuthFailed.
     */
    override fun onBindAlipayFail(s: String?) = onBindAlipayFailed(s)
}

/** Binds the user's Alipay for a flow (AlipayBindHelper does the bind); without an activity nothing is bound. */
class BindZfbHelper(activity: Activity?, callback: BindCallback) {
    /**
     * This is null when there is no activity, and bindZfb then does nothing.
     */
    private val helper = activity?.let { AlipayBindHelper(it, callback) }

    fun bindZfb(scene: BindZfbEvent.BindZfbScene) {
        helper?.startBind(scene)
    }
}
