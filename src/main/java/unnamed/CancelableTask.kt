package unnamed

/** Work that was started and may be called off. */
fun interface CancelableTask {
    /**
     * A fun interface, so a Kotlin lambda can stand for it.
     */
    fun cancel()
}
