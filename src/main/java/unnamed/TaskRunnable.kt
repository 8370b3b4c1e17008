package unnamed

/** A piece of work handed to UiDelayer. */
abstract class TaskRunnable : Runnable
