package unnamed

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference

/** A main-thread Handler that hands messages to a callback it holds weakly, so a queued message keeps no page alive. */
class WeakHandler(callback: Callback) : Handler(Looper.getMainLooper()) {
    /**
     * Only the callback is held weakly. Once it is collected, messages still queued are dropped
     * without notice.
     */
    private val callback = WeakReference(callback)

    fun interface Callback {
        fun handleMsg(message: Message)
    }

    override fun handleMessage(msg: Message) {
        callback.get()?.handleMsg(msg)
    }
}
