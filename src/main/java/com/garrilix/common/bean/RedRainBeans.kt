package com.garrilix.common.bean

/**
 * The red-envelope rain's first visit: firstEnter 0 (signed up, not yet through the sign-up popup), 1 (new),
 * what is bound, and the sign-up popup's texts.
 */
class FirstEnterInfoBean(
    val firstEnter: Int? = null,
    var isZf: Boolean? = null,
    var isWx: Boolean? = null,
    val btn_text: String? = null,
    val bottom_text: String? = null,
    val avatar: String? = null,
    val is_first_sign: Boolean = false
)

/**
 * The rain home: updateType 1 after a sign-up; the tasks (renwu); when to refresh (nextTime, s); the balance
 * (red, yuan) and what is missing to 100 (cha yuan, cha_gold gold); the gold waiting (wt_gold) and how much
 * makes 0.01 yuan (wt_gold_cha); rains left (shengYuTimes); is_over 1 no rains, 2 balance full, 3 the
 * activity over; is_cool 1 while cooling for cooling_duration s (negative: ready); the user; the pages' links.
 */
class RedInfoBean(
    val updateType: Int? = null,
    val renwu: List<RedTaskBean>? = null,
    val nextTime: Long? = null,
    val red: String? = null,
    val is_zf: Boolean? = null,
    val is_wx: Boolean? = null,
    var user_pic: String? = null,
    var user_name: String? = null,
    val wt_gold: Int? = null,
    val wt_gold_cha: Int? = null,
    val cha: String? = null,
    val cha_gold: Int? = null,
    val shengYuTimes: String? = null,
    val is_over: Int? = null,
    val is_cool: Int? = null,
    val cooling_duration: Int? = null,
    val gz_url: String? = null,
    val kefu_url: String? = null,
    val expire: String? = null
)

/** A task of the rain home: status 0 to do, 1 done and to receive, 2 received; renWuId is its kind. */
class RedTaskBean(
    val id: String? = null,
    val renWuId: String? = null,
    val status: String? = null,
    val title: String? = null,
    val desc: String? = null
) {
    /**
     * Not part of the constructor, so it starts false for every task and only the client sets it.
     */
    var isShowGuide = false
}

/** The whole balance to withdraw: the amount, its record (tid), what is bound and the checks asked for. */
class RedWithdrawInfoBean(
    val money: Double? = null,
    val tid: String? = null,
    val type: String? = null,
    val isZf: Boolean? = null,
    val isWx: Boolean? = null,
    var isVerifyCaptcha: Boolean? = null,
    val captchaId: String? = null,
    val verifyMode: String? = null,
    var isVerifyPhone: Boolean? = null
)

/** A request that failed: the message to show. */
class RequestFailModel(val errCode: Int, val errMsg: String)

/** A captcha's check: whether it passed (isResult). */
class YiDunVerifyBean(val result: Boolean = true) {
    /**
     * Reads result, which defaults to true: a check whose reply lacks the field reads as passed,
     * unlike the boxed Result in the qcjb YiDunVerifyBean, where it reads as null.
     */
    val isResult get() = result
}
