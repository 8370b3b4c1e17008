package unnamed

/** The app's analytics: each event goes to the app's log under this tag. */
object StatisticsManager {
    private const val TAG = "StatisticsManager"

    @JvmStatic
    fun getInstance() = this

    /**
     * context is not used; each event is only logged at info level as "event value".
     */
    fun eventType(context: Any?, event: String, value: String?) = LogUtil.i(TAG, "$event $value")

    /**
     * reportEvent and eventType do the same.
     */
    fun reportEvent(context: Any?, event: String, value: String?) = eventType(context, event, value)

    /** An event of a page (category). */
    fun onEvent(category: String, event: String) = eventType(null, event, category)

    /** An event on a screen (context). */
    fun onEvent(context: android.content.Context?, event: String) = eventType(context, event, null)

    /** An event of a scene (an ad scene or the app). */
    fun event(category: String, event: String) = onEvent(category, event)

    /**
     * The scene is not used; only the event name is logged, followed by "null".
     */
    fun trackEvent(scene: Any?, event: String) = eventType(scene, event, null)

    fun track(context: Any?, event: String) = eventType(context, event, null)

    /** A page's time on screen starts (its name). */
    fun onPageStart(context: Any?, page: String) = eventType(context, page, "start")

    /**
     * Pairs with onPageStart: the page's name is logged with "end".
     */
    fun onPageEnd(context: Any?, page: String) = eventType(context, page, "end")
}
