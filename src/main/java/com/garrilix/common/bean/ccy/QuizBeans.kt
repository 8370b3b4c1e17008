package com.garrilix.common.bean.ccy

import com.garrilix.common.bean.UserProfileBean
import com.google.gson.annotations.SerializedName

/** The user's lives and the seconds until the next one (0: none due, below 0: full). */
class LiveBean(var lives: Int = 0, var next_live_time: Int = 0)

/** A question of the idiom quiz: its level, the idiom with a gap, the choices and the analysis. */
class QuestionsBean(
    var id: Int = 0, var question_num: Int = 0, var question: String? = null,
    var options: List<String>? = null, var analysis: String? = null
)

/** The quiz page: the question and the user's lives (and those a free-lives video gives), red packets left, withdrawal limit and profile. */
class QuestionIdiomBean(
    var questions: QuestionsBean? = null, var live: LiveBean? = null, var remove_red_num: Int = 0,
    var withdrawal_limit: String? = null, var user_profile: UserProfileBean? = null, var ti_li_url: String? = null,
    var day_video_get_life_value: Int = 0
)

/** The page's figures once a packet was opened or a life came. */
class AnswerPageBean(
    var remove_red_num: Int = 0,
    @SerializedName("withdrawal_limit") var withdrawalLimit: String? = null,
    var live: LiveBean? = null
)

/** An answer's result. */
class AnswerResultBean(
    @SerializedName("right") var isRight: Boolean = false, var withdraw_rule_msg: String? = null,
    var user_live: LiveBean? = null
)

/** One of the red packets to pick: status 1 closed, 0 opened; index is the server's. */
class AnswerRedBean(var index: Int = 0, var status: Int = 1)

/** An opened packet's money, in yuan. */
class RedPackageBean(var red: String? = null)
