package com.garrilix.common.bean.walk

/**
 * A row of the home float task dialog. ruleId: 1 the quiz, 2 a withdrawal, 3 the red rain, 4 the red-envelope
 * group, 5 the video task, 6 the splash reward. status 1 with tixian: withdrawable (tixian is the engine's
 * WithdrawInfoBean). The quiz row carries the wallet's lives and free lives.
 */
class HomeFloatBean {
    var ruleId: Int? = null
    var title: String? = null
    var desc: String? = null
    var btnText: String? = null
    /**
     * 0 when absent; only status 1 with a tixian is withdrawable.
     */
    var status: Int = 0
    /**
     * Typed as Any, so readers must treat it as the engine's WithdrawInfoBean.
     */
    var tixian: Any? = null
    var bmCgStatus: Int? = null
    var lives: Int? = null
    var videoDayNum: Int? = null
    var freePowerNum: Int? = null
    var freePowerNumAdmin: String? = null
    var video_num: Int? = null
}
