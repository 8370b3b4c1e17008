package com.garrilix.common.bean.tx

/** The WeChat account a bind linked. */
class WechatBean(val nickname: String = "", val headimgurl: String = "")
