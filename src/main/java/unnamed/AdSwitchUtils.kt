package unnamed

/** Which ad presenter plays reward videos, from the backend's ad config. */
object AdSwitchUtils {
    /**
     * The current config is read on every call, so the answer follows the latest reply.
     */
    @JvmStatic
    fun isNewAdEnabled() = AdConfigHolder.config.new_ad_switch == 1
}
