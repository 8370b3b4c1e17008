package com.garrilix.common.bean.walk

// The old home list's rows (FlowModel's reply, row 0 the user header) and its events.

/** Row 0: the user's header, with its header tasks. */
class HomeMainUserInfo {
    var data: HomeMainUserDataBean? = null
    var taskBeanList: List<MainHeaderTaskBean>? = null
}

/**
 * The header's user data.
 */
class HomeMainUserDataBean {
    /** The floating widget's icon; empty: no widget. */
    var pfhbIcon: String? = null
    /** The hundred-yuan challenge is done: its cash-envelope entry hides. */
    var isBaiYuanFinish = false
    /** Seconds to the next step red packet. */
    var yundongRedTime = 0
    /**
     * Long, since gold may exceed Int.
     */
    var gold = 0L
}

/** A header task: times above 1 is its countdown (s). */
class MainHeaderTaskBean {
    /** The task's id (the red packet's, for its reward). */
    var id: String? = null
    var title: String? = null
    /**
     * 0 or 1 means no countdown; only values above 1 count down.
     */
    var times = 0
    /** 1: the task's reward needs a video first. */
    var jlsp_num = 0

    // the random withdraw's offer (WithdrawArea's fields)
    var money = "0.0"
    var type: String? = null
    var withdraw_id: String? = null
    var isBind_zfb = false
    var captcha_id: String? = null
    var verify_mode: String? = null
    /**
     * Private, reached through the named getter and setter pairs below.
     */
    private var is_verify_phone = false
    private var is_verify_captcha = false

    /**
     * Named after the field, not isX.
     */
    fun is_verify_phone() = is_verify_phone

    fun setIs_verify_phone(verify: Boolean) {
        is_verify_phone = verify
    }

    fun is_verify_captcha() = is_verify_captcha

    fun setIs_verify_captcha(verify: Boolean) {
        is_verify_captcha = verify
    }
}

class HomeTaskCategoryTitle {
    var title: String? = null
}

class ATMTaskInfo {
    var money: String? = null
}

class HomeLotteryTask {
    var title: String? = null
}

class HomeImageTask {
    var img: String? = null
}

class HomeSingleImageTask {
    var img: String? = null
}

class HomeToolImageTask {
    var img: String? = null
}

/**
 * Marker rows with no data; their class alone decides the row.
 */
class HomeMeDivider

class HomeSignTask

class FlowRewardBean {
    var gold = 0
}

class SignRewardBean {
    var gold = 0
}

/** The user's gold changed (the new value is in SpUtils KEY_USER_GOLD). */
class GoldUpdateEvent

/** The home list was shown: the floating views update. */
class HomeUpdateFloatViewEvent

/** The tab config is to be reloaded. */
class TabConfigEvent
