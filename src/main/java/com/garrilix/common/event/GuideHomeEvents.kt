package com.garrilix.common.event

// The home's new-user guide chain (GuideHomeHelper): the gold granted, then the next guide steps.

/** Where granted gold came from, for the home's gold animation. */
enum class GoldSource { HOME_ALL, NEWER_RED, NEWER_DOUBLE_RED }

/** Gold granted (show its animation): the amount and its source; the home shows it as any ShowHomeGoldAnimEvent. */
class RewardGoldEvent(isShow: Boolean, gold: String, source: GoldSource) : ShowHomeGoldAnimEvent(isShow, gold, source)

/** The side coach marks are to show (when the main ones are done). */
class SideGuideEvent(val isShow: Boolean)

/** The Alipay RTA reward's step of the guide chain: the home runs its RTA check. */
class ZfbRtaEvent : RtaTargetEvent(true)
