package com.garrilix.common.event

// The EventBus events a watched reward video posts, one per business that asked for it.

class HomeSignRewardEvent(val taskId: String, val position: Int)

class FreeEnergyRewardEvent(val taskId: String, val position: Int)

class WithdrawApplyRewardEvent(val taskId: String, val position: Int)

class WalletWithdrawRewardEvent(val taskId: String, val position: Int)

class RedPacketRewardEvent(val taskId: String, val position: Int)

/** The sign-in's reward video (type 20010) watched; the sign-in reads it as WatchVideoEvent, its position as the code. */
class SevenDaySignEvent(val taskId: String, val position: Int) {
    fun getCode() = position
}

class RewardVideoEvent(val type: Int, val position: Int) {
    companion object {
        const val TYPE_GUESS_IDIOM = 4000
    }
}

/** A sign-in done (the sign-in video watched: a success); homeFlow: the home's guide chain asks for the sign-in. */
class SignInEvent(val position: Int, val isSuccess: Boolean = true, private var homeFlow: Boolean = false) {
    /**
     * Sets position 0, for callers that pass only the outcome and the home flow.
     */
    constructor(isSuccess: Boolean, homeFlow: Boolean) : this(0, isSuccess, homeFlow)

    /**
     * Returns the same value as the isSuccess() getter Kotlin already generates for the property.
     */
    fun isSignSuccess() = isSuccess

    fun isHomeFlow() = homeFlow

    /**
     * EventBus hands every subscriber the same object, so a change here is seen by later
     * subscribers.
     */
    fun setHomeFlow(homeFlow: Boolean) {
        this.homeFlow = homeFlow
    }
}

class NewGiftRewardEvent(val isDouble: Boolean)

class VideoDoubleRewardEvent(val position: Int, val multiple: Int, val isSuccess: Boolean)

/**
 * Carries no data: posting it is the whole signal.
 */
class ExitAppRedPacketEvent

/** The reward video ended without its reward. */
class RewardNotVerifiedEvent(val position: Int)
