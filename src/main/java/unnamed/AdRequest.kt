package unnamed

import android.app.Activity
import com.garrilix.common.event.AdCallbackEvent
import org.greenrobot.eventbus.EventBus

/** A reward video asked for at an ad position; when it pays, the callback type (with its info) is posted. */
class AdRequest(val activity: Activity, val adPosition: Int) {
    var callbackType = 0
        private set
    private var taskId = ""
    private var extra = ""
    private var listener: (() -> Unit)? = null

    fun setCallbackInfo(type: Int, taskId: String?, extra: String?) {
        callbackType = type
        this.taskId = taskId.orEmpty()
        this.extra = extra.orEmpty()
    }

    /** Also told when the video pays. */
    fun setAdListener(listener: (() -> Unit)?) {
        this.listener = listener
    }

    internal fun paid() {
        EventBus.getDefault().post(AdCallbackEvent(callbackType, adPosition, taskId, extra))
        listener?.invoke()
    }
}

/** Hears the request's reward video: once it pays, the request's callback is posted. */
class AdRewardListener(private val request: AdRequest) {
    fun onReward() = request.paid()
}
