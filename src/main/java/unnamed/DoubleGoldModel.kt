package unnamed

import com.garrilix.common.bean.GoldBean
import com.garrilix.common.network.LoaderRequest

/** Asks the backend to double the gold a task paid. */
class DoubleGoldModel(callback: LoaderCallback<GoldBean>) : LoaderRequest<GoldBean>(callback) {

    /**
     * The ids go as user_id, device_id and task_id, and the reply is read into a GoldBean.
     */
    fun request(userId: String?, deviceId: String?, taskId: String?) = post(
        "/gold/double", mapOf("user_id" to userId, "device_id" to deviceId, "task_id" to taskId), GoldBean::class.java
    )
}
