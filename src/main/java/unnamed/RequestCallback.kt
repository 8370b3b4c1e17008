package unnamed

/** Answer of a NetworkApi call: the data on success, the code and message on failure. */
interface RequestCallback<T> {
    fun onSuccess(data: T?, requestType: Int)

    fun onFail(code: Int, msg: String?)
}

class ErrorInfo(val errCode: Int, val errMsg: String)

/**
 * requestType is dropped, and a null failure message becomes an empty string.
 */
fun <T> RequestCallback(success: (T?) -> Unit, error: (ErrorInfo) -> Unit): RequestCallback<T> =
    object : RequestCallback<T> {
        override fun onSuccess(data: T?, requestType: Int) = success(data)

        override fun onFail(code: Int, msg: String?) = error(ErrorInfo(code, msg.orEmpty()))
    }
