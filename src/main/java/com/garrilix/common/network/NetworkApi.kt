package com.garrilix.common.network

import com.google.gson.reflect.TypeToken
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
}
