package com.garrilix.common

/** The app's ids at the sign-in services. */
object LoginConfig {
    /** The business id of the one-tap phone check. */
    const val VERIFY_PHONE = "walk-phone-verify"

    /** The app's id at WeChat. */
    const val WX_APP_ID = "wx5f3c7e1a9b2d4c60"

    /** The app's id at Alipay. */
    const val ALIPAY_APP_ID = "2021004100000001"
}
