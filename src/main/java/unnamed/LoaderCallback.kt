package unnamed

/** Answer of a request model: the parsed result with the reply's code, or the failure. */
interface LoaderCallback<T> {
    fun onSuccess(result: T?, type: Int) = onDataLoaded(result, type)

    fun onFailure(error: String, type: Int) = onError(error, type)

    /** onSuccess, as the old home's callers name it. */
    fun onDataLoaded(data: T?, pageNo: Int) {}

    /** onFailure, as the old home's callers name it. */
    fun onError(msg: String, code: Int) {}
}
