package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.content.Context

/** The random withdrawal's reward on offer: "立即领取" closes it and runs onReceive (the home's splash video), "×" only closes it. */
@SuppressLint("ViewConstructor")
class RandomTxGoldDialog(context: Context, private val onReceive: () -> Unit) :
    HomeHintPopup(context, "随机提现奖励", "看完视频即可领取随机提现奖励", "立即领取") {

    /**
     * The button runs the caller's action, here the home's splash video.
     */
    override fun onButton() = onReceive()
}
