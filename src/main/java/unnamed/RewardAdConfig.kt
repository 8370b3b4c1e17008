package unnamed

/** The reward-video code slot and the user's age, as the backend's config gives them. */
object RewardAdConfig {

    @JvmStatic
    fun getRewardCodeId(): String = AdConfigHolder.config.reward_code_id

    /**
     * getCodeId and isOld are aliases; each read goes to the config as it is now.
     */
    @JvmStatic
    fun getCodeId(): String = getRewardCodeId()

    @JvmStatic
    fun isOldUser(): Boolean = AdConfigHolder.config.is_old_user

    @JvmStatic
    fun isOld(): Boolean = isOldUser()
}
