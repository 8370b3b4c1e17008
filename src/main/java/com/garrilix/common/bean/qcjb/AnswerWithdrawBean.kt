package com.garrilix.common.bean.qcjb

/** The quiz wallet: the balance, the level withdrawals and their rules, the bindings, the lives and the limited activity's sign-up. */
class AnswerWithdrawBean {
    /**
     * Every field is nullable with a null default, so a missing key reads as null, not 0 or false.
     */
    class Result(
        var money: String? = null,
        var level_withdraw: Level_withdraw? = null,
        var bind_wx: Boolean? = null,
        var bind_zfb: Boolean? = null,
        /** The limited activity: 1 sign-up open, 2 signed up. */
        var bmCgStatus: Int? = null,
        var lives: Int? = null,
        /** Lives a video may still give today, and how many each gives. */
        var video_day_num: Int? = null,
        var day_video_get_life_value: Int? = null,
        var ctivity_rules_link: String? = null,
    ) {
        /**
         * rule_list is mutable and may be null; it can be changed in place.
         */
        class Level_withdraw(var title: String? = null, var desc: String? = null, var rule_list: MutableList<Rule_list>? = null)

        /** One withdrawal: withdraw_status 1 still to earn, 2 may withdraw, 3 done; the checks it asks for. */
        class Rule_list(
            var withdraw_id: String? = null,
            var money: String? = null,
            var title: String? = null,
            var withdraw_status: Int? = null,
            var jlsp_num: Int? = null,
            var is_verify_phone: Int? = null,
            var is_verify_captcha: Boolean? = null,
            var captcha_id: String? = null,
            var verify_mode: String? = null,
        )
    }
}

/** The limited activity's sign-up: bm_is_success "1" signed up, "0" not. */
class SignupActivityBean {
    /**
     * A string, compared as "1" or "0", not as a number.
     */
    class Result(val bm_is_success: String? = null)
}

/** Lives after free ones were taken. */
class TakeLivesBean {
    /**
     * Null when the reply sends no count.
     */
    class Result(val lives: Int? = null)
}
