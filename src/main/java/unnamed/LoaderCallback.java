package unnamed;

/**
 * Answer of a request model: the parsed result with the reply's code, or the failure. Java, so its
 * implementers may take the message as nullable or not (the guide does both).
 */
public interface LoaderCallback<T> {
    /**
     * Overriding onSuccess or onFailure bypasses onDataLoaded or onError.
     */
    default void onSuccess(T result, int type) {
        onDataLoaded(result, type);
    }

    default void onFailure(String error, int type) {
        onError(error, type);
    }

    /** What onSuccess leads to by default. */
    default void onDataLoaded(T data, int pageNo) {
    }

    /** What onFailure leads to by default. */
    default void onError(String msg, int code) {
    }
}
