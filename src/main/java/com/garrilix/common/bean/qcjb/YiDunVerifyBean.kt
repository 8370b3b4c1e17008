package com.garrilix.common.bean.qcjb

/** The captcha check's answer. */
class YiDunVerifyBean {
    class Result(val result: Boolean? = null)
}

/** A failed captcha's answer: whether the tries are used up, and what to tell the user. */
class YiDunVerifyErrorBean {
    class Result(val captcha_verify_out: Boolean? = null, val captcha_verify_out_text: String? = null)
}

/** A banner at a popup's bottom: in a dialog or not, its scene (module_type) and the did of the reward it goes with. */
class BottomADParam(val isDialog: Boolean, val module_type: String, val did: String)
