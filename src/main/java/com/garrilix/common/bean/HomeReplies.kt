package com.garrilix.common.bean

/** A config request's reply: its code and message. */
open class BaseRequestModel {
    var code = 0
    /**
     * Nullable: a reply may carry no message.
     */
    var msg: String? = null
}

/** The RTA check: whether the user is the withdraw's target. */
class RtaIsTargetBean {
    /**
     * False unless the reply says otherwise.
     */
    var is_rta_target = false
}
