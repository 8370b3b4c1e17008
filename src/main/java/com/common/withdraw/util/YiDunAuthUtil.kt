/*
 * Wraps the NetEase Yidun QuickLogin one-tap phone login behind a single shared instance.
 * initAndPrefetch must run first: it fetches and initialises the SDK client with a value from
 * LoginConfig, installs the login page UI config and starts prefetching the phone number. A
 * successful prefetch sets a flag that onePassLogin reads later. onePassLogin requests a token
 * only when that flag is set. It reports (token, accessCode) through its callback, and passes two
 * empty strings on error, on an empty result or when no prefetch succeeded.
 */
package com.common.withdraw.util

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import com.garrilix.common.LoginConfig
import com.netease.nis.quicklogin.QuickLogin
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener
import unnamed.LogUtil
import unnamed.UiConfigFactory

class YiDunAuthUtil {

    private val tag = YiDunAuthUtil::class.java.simpleName

    companion object {
        private var instance: YiDunAuthUtil? = null

        @Synchronized
        fun getInstance(): YiDunAuthUtil {
            return ensureInstance()
        }

        private fun ensureInstance(): YiDunAuthUtil {
            if (instance == null) {
                instance = YiDunAuthUtil()
            }
            return instance!!
        }
    }

    // 是否预取号成功
    private var prefetchSuccess = false

    /**
     * Null until initAndPrefetch runs. Every use goes through ?., so calls made before init never
     * reach the SDK, but onePassLogin still answers with empty strings.
     */
    private var quickLogin: QuickLogin? = null

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private constructor()

    /**
     * The callback gets non-empty (token, accessCode) only on success; failure cases pass ("",
     * "").
     */
    fun onePassLogin(callback: (String, String) -> Unit) {
        if (prefetchSuccess) {
            quickLogin?.onePass(object : QuickLoginTokenListener {
                /**
                 * 一键登录取消的回调
                 */
                override fun onCancelGetToken() {
                    // Cancelling does not invoke the callback, so the caller receives no result in
                    // this case.
                    Log.d("一键登录取消", "")
                }

                /**
                 * 获取token失败回调
                 *
                 * @param token  YDToken 易盾返回的token
                 */
                override fun onGetTokenError(token: String, msg: String) {
                    LogUtil.showLog(tag, "onGetTokenError msg==$msg")
                    Log.d("一键登录失败", msg)
                    // The login page is closed before the caller is notified, here and on success.
                    quickLogin?.quitActivity()
                    callback.invoke("", "")
                }

                /**
                 * 获取token成功回调
                 *
                 * @param token  YDToken 易盾返回的token
                 */
                override fun onGetTokenSuccess(token: String, accessCode: String) {
                    LogUtil.showLog(tag, "onGetTokenSuccess")
                    quickLogin?.quitActivity()
                    Log.d("一键登录成功", "")
                    // If either value is empty, the result counts as a failure, so the caller sees
                    // both values empty or both set.
                    if (TextUtils.isEmpty(token) || TextUtils.isEmpty(accessCode)) {
                        callback.invoke("", "")
                    } else {
                        callback.invoke(token, accessCode)
                    }
                }
            })
        } else {
            // Without a successful prefetch no token is requested; the page is closed and an empty
            // result is returned at once.
            quickLogin?.quitActivity()
            callback.invoke("", "")
        }
    }

    /**
     * 初始化易盾一键登录并预取号
     */
    fun initAndPrefetch(activity: Activity, callback: () -> Unit) {
        // The SDK's own shared instance; calling initAndPrefetch again re-initialises it and
        // replaces the UI config.
        quickLogin = QuickLogin.getInstance()
        quickLogin?.init(activity, LoginConfig.VERIFY_PHONE.trim())
        quickLogin?.setUnifyUiConfig(
            UiConfigFactory.buildUiConfig(activity) { _, _ ->
                quickLogin?.quitActivity()
                // The UI listener ignores both of its arguments; it closes the login page and then
                // runs the caller's callback.
                callback.invoke()
            }
        )
        //预取号
        quickLogin?.prefetchMobileNumber(object : QuickLoginPreMobileListener {
            override fun onGetMobileNumberError(token: String, msg: String) {
                LogUtil.showLog(tag, "预取号失败")
                // The flag stays false here, so a later onePassLogin takes the empty-result path.
                Log.d("一键登录预取号失败", msg)
            }

            override fun onGetMobileNumberSuccess(token: String, mobile: String) {
                LogUtil.showLog(tag, "预取号成功")
                Log.d("一键登录预取号成功", mobile)
                // Nothing shown resets this flag, so it stays true for the life of the instance.
                prefetchSuccess = true
            }
        })
    }
}
