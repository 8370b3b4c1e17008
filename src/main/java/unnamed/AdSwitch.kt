package unnamed

/** The ad switches of the config reply. */
object AdSwitch {
    /**
     * Only the exact value 1 turns this on. Any other value means off.
     */
    fun isBestInterEnabled() = AdConfigHolder.config.best_inter_switch == 1
}
