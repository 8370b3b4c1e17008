package unnamed

/** Answer of a request model: the parsed result with the reply's code, or the failure. */
interface LoaderCallback<T> {
    fun onSuccess(result: T?, type: Int)

    fun onFailure(error: String, type: Int)
}
