package com.garrilix.common.event

/** A reward's outcome posted on EventBus; its companion names the reward video's callback types and positions. */
class CallbackType(val isSuccess: Boolean, val from: String, val position: Int, val data: String) {

    /**
     * Empty until setDeviceId is called; the constructor leaves it out.
     */
    var deviceId = ""
        private set

    fun setDeviceId(deviceId: String) {
        this.deviceId = deviceId
    }

    /**
     * Values are plain Ints compared by number: DEFAULT is 0, the value an unset Int holds, and
     * NEW_USER_RED equals NEW_USER_GIFT.
     */
    companion object {
        /**
         * NEW_USER_RED below is this same 11000, so a check for either one matches both.
         */
        const val NEW_USER_GIFT = 11000
        const val SIGN_IN_WITHDRAW_DIALOG = 24001
        /**
         * This is the same 24001 as SIGN_IN_WITHDRAW_DIALOG, so a Java switch cannot list both as
         * cases.
         */
        const val SIGN_WITHDRAW = SIGN_IN_WITHDRAW_DIALOG

        /**
         * Positions run 1050 to 1073, but LIST holds 1074 and USER_WALLET holds 1077, so a new
         * position must avoid those too.
         */
        const val POSITION_AD_REWARD = 1050
        const val POSITION_FLIP_CARD = 1051
        const val POSITION_NEW_GIFT_DOUBLE = 1052
        const val POSITION_GOLD_NOT_DOUBLE_CLOSE = 1053
        const val POSITION_WITHDRAW_PAGE = 1054
        const val POSITION_WITHDRAW = 1055
        const val POSITION_CRAZY_ANSWER = 1056
        const val POSITION_GUESS_IDIOM = 1057
        const val POSITION_ADVANCED_SIGN = 1058
        const val POSITION_HOME_FLOAT_RED = 1059
        const val POSITION_DAILY_CASH = 1060
        const val POSITION_RANDOM_WITHDRAW_DIALOG = 1061
        const val POSITION_WITHDRAW_VIDEO_TASK_DIALOG = 1062
        const val POSITION_WITHDRAW_RANDOM_BANNER = 1063
        const val POSITION_WITHDRAW_RANDOM_SIGN = 1064
        const val POSITION_THOUSAND_SKIP_LEVELS = 1065
        const val POSITION_ZERO_THRESHOLD_DOUBLE = 1066
        const val POSITION_DRAW_TOOL_ENERGY_DOUBLE = 1067
        const val POSITION_DRAW_TOOL_PRIZE = 1068
        const val POSITION_THOUSAND_SIGN = 1069
        const val POSITION_THOUSAND_LEVEL_RED = 1070
        const val POSITION_CLASSIC_LEVEL_RED = 1071
        const val POSITION_RED_RAIN_HOME_TASK = 1072
        const val POSITION_HOME_CHARGE = 1073

        /** Reward videos of the red-envelope rain: a task's (TASK, RED_RAIN_TASK) and the fall's reward (TYPE_RED_FALL). */
        const val TASK = 12000
        const val RED_RAIN_TASK = 14000
        /**
         * TASK, RED_RAIN_TASK and TYPE_RED_FALL sit 2000 and 4000 apart; a new rain type must not
         * reuse them.
         */
        const val TYPE_RED_FALL = 18000

        /** Binds the red-envelope rain starts: WeChat (WE, or PAY_BIND_WX from the pay-bind choice) and Alipay. */
        const val WE = 1101
        const val PAY_BIND_WX = 1102
        const val ZFB = 1103

        /** The quiz wallet: its withdrawal's reward video, and the position its bind and phone check answer to. */
        const val WALLET_WITHDRAW_VIDEO = 1014
        const val USER_WALLET = 1077

        /** The daily sign-in: its reward video's position and its SMS check's position. */
        const val SIGN_IN_VIDEO = 24003
        const val SIGN_IN_PHONE_AUTH = 24005

        /** The quiz's ads: the reward video before the next question, the interstitial before a revive. */
        const val NEXT_QUESTION = 25001
        const val REVIVE = 25002

        /** The old home list's task rows. */
        const val LIST = 1074

        /** The new user's red packet video (GuideHomeHelper): the new-user gift's type, so its module label is set. */
        const val NEW_USER_RED = NEW_USER_GIFT

        /** The new home list's task rows (no reward video of their own). */
        const val DEFAULT = 0
    }
}
