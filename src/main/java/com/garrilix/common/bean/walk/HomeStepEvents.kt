package com.garrilix.common.bean.walk

// The new home's events in the walk bean package (NewHomeStepFragment and its view subscribe).

/** A BaiYuan red packet list to offer. */
class BaiYuanTKEvent(val data: BaiYuanListBean?)

/** A battery card button tapped ("yjsd", "power_reward_btn"); is_reward_all 1 claims all. */
class EventTaskClick(val type: String) {
    var is_reward_all = 0
}

/** The home guide's progress (position 10000: back to the list's top). */
class HomeGuideEvent(val status: Status, val isNext: Boolean = false, val position: Int = 0) {
    enum class Status { START, END }
}

/** Double the LMK red packet (did). */
class LmkHongBaoDoubleEvent(val did: String?)

/** Open the cash (red packet) withdraw. */
class MoneyWithDrawEvent

/** A countdown dialog: the time left (s) and what for. */
class ShowCountDownDialogEvent(val isShow: Boolean, val residueTime: Long, val type: String)

/** A withdraw succeeded. */
class withDrawSuccessEvent

/** Whether the home list shows its task title. */
class HomeShowListTitleEvent(val showTitle: Boolean)
