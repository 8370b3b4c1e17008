package com.garrilix.common.bean

/** The user's info from the backend. */
class UserInfoBean(val user_id: String, val nickname: String, val avatar: String)

/** A newer release the backend offers. */
class UpdateInfoBean(val version: Int, val version_name: String, val content: String, val url: String)
