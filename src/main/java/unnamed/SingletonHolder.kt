package unnamed

/** Keeps one instance of a class made without arguments (the common holder, with no argument). */
open class SingletonHolder<T>(creator: () -> T) : com.garrilix.common.utils.SingletonHolder<T, Unit>({ creator() }) {
    // Every call passes Unit, so all callers share the holder's one instance.
    fun getInstance(): T = getInstance(Unit)
}
