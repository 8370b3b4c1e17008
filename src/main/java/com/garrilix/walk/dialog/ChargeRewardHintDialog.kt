package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.content.Context

/** How the charging reward is earned; "我知道了" or "×" closes it, and onClose runs once it has closed. */
@SuppressLint("ViewConstructor")
class ChargeRewardHintDialog(context: Context, private val onClose: Runnable) :
    HomeHintPopup(context, "充电赚金币", "插上充电器，充电即可领取金币奖励", "我知道了") {

    override fun onDismiss() {
        super.onDismiss()
        // Runs after super.onDismiss, so onClose sees the popup already closing. Both the button
        // and "×" reach it.
        onClose.run()
    }
}
