package com.garrilix.common.network

import unnamed.LoaderCallback
import java.lang.reflect.Type

/**
 * Base of the request models: a reply (whatever its code) goes to onSuccess with its code, so the
 * model's caller tells business failures apart; a transport failure goes to onFailure.
 */
abstract class LoaderRequest<T>(protected val callback: LoaderCallback<T>?) {

    protected fun post(path: String, params: Map<String, Any?>, type: Type) {
        // Only -1 goes to onFailure; a non-200 code reaches onSuccess, with data possibly null. A
        // null callback drops the reply.
        ApiClient.post<T>(path, params, type) { code, data, msg ->
            if (code == -1) callback?.onFailure(msg, code) else callback?.onSuccess(data, code)
        }
    }
}
