package com.garrilix.common.event

/** An Alipay bind; scene is where it was started. */
class BindZfbEvent(val scene: BindZfbScene, val isSuccess: Boolean) {
    /**
     * A failed bind (isSuccess false) still carries the scene it started from.
     */
    enum class BindZfbScene { COMMON_WITHDRAW, SIGN_IN_WITHDRAW, RED_ENVELOPE_WITHDRAW }
}
