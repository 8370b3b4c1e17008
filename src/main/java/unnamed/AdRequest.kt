package unnamed

import android.app.Activity
import com.garrilix.common.event.AdCallbackEvent
import com.garrilix.common.event.ContinueEvent
import com.garrilix.common.event.TaskContinueEvent
import org.greenrobot.eventbus.EventBus

/**
 * A reward video asked for at an ad position; when it pays, the callback type (with its info) is posted, a
 * ContinueEvent(position, callback type) and a TaskContinueEvent(position, task id).
 */
class AdRequest(val activity: Activity, val adPosition: Int) {
    /**
     * This stays 0 until setCallbackInfo runs.
     */
    var callbackType = 0
        private set
    private var taskId = ""
    private var extra = ""
    private var listener: (() -> Unit)? = null

    fun setCallbackInfo(type: Int, taskId: String?, extra: String?) {
        callbackType = type
        // Null ids become empty strings, so the posted events never carry null.
        this.taskId = taskId.orEmpty()
        this.extra = extra.orEmpty()
    }

    /** Also told when the video pays. */
    fun setAdListener(listener: (() -> Unit)?) {
        this.listener = listener
    }

    internal fun paid() {
        // The three events are posted in this order, then the listener runs. Each call to paid()
        // posts all three again.
        EventBus.getDefault().post(AdCallbackEvent(callbackType, adPosition, taskId, extra))
        EventBus.getDefault().post(ContinueEvent(adPosition, callbackType))
        EventBus.getDefault().post(TaskContinueEvent(adPosition, taskId))
        listener?.invoke()
    }
}

/** Hears the request's reward video: once it pays, the request's callback is posted. */
open class AdRewardListener(private val request: AdRequest) {
    /**
     * Each call posts the request's events once more.
     */
    fun onReward() = request.paid()
}

/**
 * An AdRequest built as the quiz's result page asks for one: its callback type is also its ad position.
 * timeout (ms): how long the page would wait; the reward presenter keeps its own watchdog.
 */
class AdRequestOption(private val activity: Activity, timeout: Int) {
    private var type = 0
    private var taskId: String? = null
    private var extra: String? = null
    private var listener: (() -> Unit)? = null
    /**
     * The request is built on the first build(), so params or a listener set after that are not
     * seen.
     */
    private val request by lazy { AdRequest(activity, type).apply { setCallbackInfo(type, taskId, extra); setAdListener(listener) } }

    fun setCodeParams(type: Int, taskId: String?, extra: String?) {
        this.type = type
        this.taskId = taskId
        this.extra = extra
    }

    /** Same as setCodeParams. */
    fun setParams(type: Int, taskId: String?, extra: String?) = setCodeParams(type, taskId, extra)

    fun setListener(listener: (() -> Unit)?) {
        this.listener = listener
    }

    fun build() = request
}

/** The option's request, heard as AdRewardListener hears one. */
class RewardAdCallback(option: AdRequestOption) : AdRewardListener(option.build())
