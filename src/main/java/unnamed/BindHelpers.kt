package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.alipay.sdk.app.AuthTask
import com.garrilix.common.LoginConfig
import com.garrilix.common.app.AdShowState
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.event.BindZfbEvent
import com.garrilix.common.network.NetworkApi
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

/**
 * The core WeChat bind answer. The second constructor adapts BindWxListener onto it.
 */
interface BindWechatListener {
    fun onBindWechatSuccess(bean: WechatBean?)

    fun onBindWechatFail(s: String?)
}

interface BindAlipayListener {
    fun onBindAlipaySuccess()

    fun onBindAlipayFail(s: String?)
}

/** The WeChat bind's answer (onBindWxSuccess, onBindWxFail). */
interface BindWxListener {
    fun onBindWxSuccess(bean: WechatBean?)

    fun onBindWxFail(errMsg: String)
}

/** The Alipay bind's answer (onBindZfbSuccess, onBindZfbFail). */
interface BindZfbListener {
    fun onBindZfbSuccess()

    fun onBindZfbFail(msg: String?)
}

/**
 * Binds the user's WeChat: startBind asks WeChat to sign in (its code comes back as a BindWXEvent for the
 * position), bindByCode hands the code to the server.
 */
class WechatBindHelper(private val activity: Activity, private val listener: BindWechatListener) {

    /**
     * A null failure message reaches BindWxListener as an empty string.
     */
    constructor(activity: Activity, listener: BindWxListener) : this(activity, object : BindWechatListener {
        override fun onBindWechatSuccess(bean: WechatBean?) = listener.onBindWxSuccess(bean)

        override fun onBindWechatFail(s: String?) = listener.onBindWxFail(s.orEmpty())
    })
    /** Where the bind was started from; 0, a withdrawal, goes on with it after the bind. */
    var fromType = 0

    fun startBind(position: String) {
        // The third argument asks the SDK to check the app's signature.
        val api = WXAPIFactory.createWXAPI(activity, LoginConfig.WX_APP_ID, true)
        // The app id is registered before each request is sent.
        api.registerApp(LoginConfig.WX_APP_ID)
        api.sendReq(SendAuth.Req().apply {
            scope = "snsapi_userinfo"
            // state comes back with the code and tells which position started the bind.
            state = position
        })
    }

    fun bindByCode(code: String) {
        // The server takes the code. On failure only the error's message is passed on.
        NetworkApi.with(this).bindWechat(UserManager.getInstance().getUserId(), code,
            RequestCallback({ listener.onBindWechatSuccess(it) }, { listener.onBindWechatFail(it.errMsg) }))
    }

    /** bindWx starts the bind from position (startBind); onWxCode hands on its code, the BindWXEvent's (bindByCode). */
    fun bindWx(position: String) = startBind(position)

    fun onWxCode(code: String) = bindByCode(code)
}

/** The home's Alipay bind (bindAli). */
typealias AliBindPresenter = AlipayBindHelper

/** The Alipay bind's answer (onBindSuccess, onBindFailed). */
interface AlipayBindListener {
    fun onBindSuccess()

    fun onBindFailed(msg: String?)
}

/** Binds the user's Alipay: Alipay signs the user in (off the main thread), the server takes the auth code. */
class AlipayBindHelper(private val activity: Activity?, private val listener: BindAlipayListener) {

    /**
     * Each listener type is adapted onto BindAlipayListener, and only the adapted one is kept.
     */
    constructor(activity: Activity?, listener: AlipayBindListener) : this(activity, object : BindAlipayListener {
        override fun onBindAlipaySuccess() = listener.onBindSuccess()

        override fun onBindAlipayFail(s: String?) = listener.onBindFailed(s)
    })

    constructor(activity: Activity?, callback: AlipayAuthCallback) : this(activity, object : BindAlipayListener {
        override fun onBindAlipaySuccess() = callback.onAlipayBindSuccess()

        override fun onBindAlipayFail(s: String?) = callback.onAuthFailed(s)
    })

    constructor(activity: Activity?, listener: BindZfbListener) : this(activity, object : BindAlipayListener {
        override fun onBindAlipaySuccess() = listener.onBindZfbSuccess()

        override fun onBindAlipayFail(s: String?) = listener.onBindZfbFail(s)
    })

    /** A bind for a withdrawal. */
    fun bindAli() = startBind()

    /** The account auth: a bind for a withdrawal. */
    fun auth() = startBind()

    /** A bind for a withdrawal. */
    fun startBind() = startBind(BindZfbEvent.BindZfbScene.COMMON_WITHDRAW)

    fun startBind(scene: BindZfbEvent.BindZfbScene) {
        // Without an activity nothing starts and no listener is told.
        val act = activity ?: return
        // scene goes into the auth string in its string form.
        val authInfo = "apiname=com.alipay.account.auth&app_id=${LoginConfig.ALIPAY_APP_ID}&scope=kuaijie" +
            "&target_id=${UserManager.getInstance().getUserId()}&scene=$scene"
        Thread {
            // authV2 blocks until the user finishes, so it runs on its own thread. true shows the
            // SDK's loading view.
            val answer = AuthTask(act).authV2(authInfo, true)
            // For example, result "success=true&auth_code=abc" gives "abc". With no auth_code=
            // part the code is null.
            val code = answer["result"].orEmpty().split("&").firstOrNull { it.startsWith("auth_code=") }?.substringAfter("=")
            // The listeners and the network call run back on the main thread.
            Handler(Looper.getMainLooper()).post {
                // Cleared on either outcome, before any listener hears the answer.
                AdShowState.setShowing(false)
                // Success needs status "9000" and a code. Otherwise the SDK's memo becomes the
                // failure message.
                if (answer["resultStatus"] != "9000" || code == null) listener.onBindAlipayFail(answer["memo"])
                else NetworkApi.with(this).bindAlipay(UserManager.getInstance().getUserId(), code,
                    RequestCallback({
                        // The event is posted before the listener is told.
                        EventBus.getDefault().post(BindZfbEvent(scene, true))
                        listener.onBindAlipaySuccess()
                    }, { listener.onBindAlipayFail(it.errMsg) }))
            }
        }.start()
    }
}

/** The Alipay bind's answer (onAlipayBindSuccess, onAuthFailed). */
interface AlipayAuthCallback {
    fun onAlipayBindSuccess()

    fun onAuthFailed(reason: String?)
}

/** Same as AlipayBindHelper. */
typealias AlipayAuthHelper = AlipayBindHelper

/**
 * From AliPayHelper, requestCode is always REQUEST_PAY.
 */
interface PayCallback {
    fun onPaySuccess(result: String?, requestCode: Int)

    fun onPayError(error: String?, requestCode: Int)

    fun onPayFailed(error: String?, requestCode: Int)
}

/** Pays an order through Alipay's cashier (off the main thread); the answer comes back on the main thread. */
class AliPayHelper(private val activity: Activity?, private val callback: PayCallback) {

    fun pay(payInfo: String?) {
        // Without an activity nothing is paid and the callback is never called.
        val act = activity ?: return
        Thread {
            // payV2 blocks, so it runs off the main thread. A null payInfo is sent as an empty
            // string.
            val answer = com.alipay.sdk.app.PayTask(act).payV2(payInfo.orEmpty(), true)
            Handler(Looper.getMainLooper()).post {
                // "9000" goes to onPaySuccess and "6001" to onPayFailed. Any other status,
                // including none, goes to onPayError.
                when (answer["resultStatus"]) {
                    "9000" -> callback.onPaySuccess(answer["result"], REQUEST_PAY)
                    "6001" -> callback.onPayFailed(answer["memo"], REQUEST_PAY)
                    else -> callback.onPayError(answer["memo"], REQUEST_PAY)
                }
            }
        }.start()
    }

    companion object {
        /**
         * Passed back with every answer so callers can tell the pay answers apart.
         */
        const val REQUEST_PAY = 1001
    }
}
