/*
 * Logs through Android's Log class. A null message is written as the text "null".
 */
package unnamed

import android.util.Log

/** The app's log. */
object LogUtil {

    @JvmStatic
    fun d(tag: String?, msg: String?) = Log.d(tag, msg.toString())

    @JvmStatic
    fun i(tag: String?, msg: String?) = Log.i(tag, msg.toString())

    @JvmStatic
    fun e(tag: String?, msg: String?) = Log.e(tag, msg.toString())

    /**
     * log, showLog and logDebug write at debug level. logInfo writes at info level.
     */
    @JvmStatic
    fun log(tag: String?, msg: String?) = d(tag, msg)

    @JvmStatic
    fun showLog(tag: String?, msg: String?) = d(tag, msg)

    @JvmStatic
    fun logDebug(tag: String?, msg: String?) = d(tag, msg)

    @JvmStatic
    fun logInfo(tag: String?, msg: String?) = i(tag, msg)
}
