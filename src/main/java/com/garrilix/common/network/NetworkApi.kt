package com.garrilix.common.network

import com.garrilix.common.bean.UpdateInfoBean
import com.garrilix.common.bean.UserInfoBean
import com.garrilix.common.utils.AppVersion
import com.garrilix.cvideo.bean.VideoTypeListBean
import com.google.gson.reflect.TypeToken
import unnamed.AdConfigBean
import unnamed.RequestCallback

/** The backend's endpoints, called as NetworkApi.with(owner).endpoint(..., callback). */
class NetworkApi private constructor(private val owner: Any) {

    companion object {
        @JvmStatic
        fun with(owner: Any) = NetworkApi(owner)
    }

    private inline fun <reified T> call(path: String, params: Map<String, Any?>, callback: RequestCallback<T>) {
        ApiClient.post<T>(path, params, object : TypeToken<T>() {}.type) { code, data, msg ->
            if (code == 200) callback.onSuccess(data, code) else callback.onFail(code, msg)
        }
    }

    fun userInfo(callback: RequestCallback<UserInfoBean>) = call("/user/info", mapOf(), callback)

    /** The newer release, or null when the installed version is the newest. */
    fun updateInfo(callback: RequestCallback<UpdateInfoBean>) =
        call("/app/update", mapOf("version" to AppVersion.getVersionCode()), callback)

    fun getAdConfig(userId: String, callback: RequestCallback<AdConfigBean>) =
        call("/ad/config", mapOf("user_id" to userId), callback)

    fun reportEcpm(
        userId: String, sdkName: String?, slotId: String?, ecpm: String?, adType: String, eventType: String,
        moduleType: String, callback: RequestCallback<Any>
    ) = call(
        "/ad/ecpm_report", mapOf(
            "user_id" to userId, "sdk_name" to sdkName, "slot_id" to slotId, "ecpm" to ecpm, "ad_type" to adType,
            "event_type" to eventType, "module_type" to moduleType
        ), callback
    )

    /** size videos of the category, from the offset-th on. */
    fun videoList(category: String, offset: Int, size: Int, callback: RequestCallback<VideoTypeListBean.Result>) =
        call("/video/list", mapOf("category" to category, "offset" to offset, "size" to size), callback)
}
