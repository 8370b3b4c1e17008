package com.garrilix.common.bean.qcjb

/** The captcha check's answer. */
class YiDunVerifyBean {
    /**
     * Boxed: null when missing, which is neither passed nor failed.
     */
    class Result(val result: Boolean? = null)
}

/** A banner at a popup's bottom: in a dialog or not, its scene (module_type) and the did of the reward it goes with. */
class BottomADParam(val isDialog: Boolean, val module_type: String, val did: String)
