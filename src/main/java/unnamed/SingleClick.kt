package unnamed

/** Marks a click handler that is not to run twice within interval ms. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class SingleClick(val interval: Long = 1000)
