package unnamed

/** The ad configuration the backend sends. */
object AdConfigHolder {

    /** Ad scene to show frequency: one show every N requests. */
    @JvmStatic
    var appAdSwitchMap: Map<String, Int>? = null
}
