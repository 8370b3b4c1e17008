package com.garrilix.common.bean

/** The quiz user's profile: close_red_num is the packets closed unopened, which make the next question cost a video. */
class UserProfileBean(var close_red_num: Int = 0, var money: String? = null)
