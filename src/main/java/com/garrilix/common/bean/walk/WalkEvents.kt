package com.garrilix.common.bean.walk

// The walk home's EventBus events that a watched reward video posts.

class HomeRewardVideoTaskEvent(val task: String, val position: Int, val type: Int) {
    companion object {
        const val POSITION_FLOW_REWARD_TASK = 1
    }
}

class RedPackRewardEvent(val position: Int, val from: String)

/** A step/red packet: isShowVideo when its video was watched (the reward is to be claimed), else its dialog is to show. */
class YunDongEvent(val taskId: String, val isShowVideo: Boolean, val position: Int, val ecpm: String) {
    /**
     * Not a constructor value: it stays null until a sender sets it after creating the event.
     */
    var bean: com.garrilix.common.bean.GoldBean? = null

    companion object {
        /**
         * The four positions must stay distinct to tell the packets apart.
         */
        const val POSITION_RED = 1
        const val POSITION_STEP = 2
        const val POSITION_MONEY_RED = 3
        const val POSITION_SHOU_QI = 4
    }
}

/** A WeChat sign-in's code, for the page (position) that asked for it. */
class BindWXEvent(val code: String, val position: String)

/** A gold dialog closed: its title (type), whether the gold was taken (result), the gold. */
class GoldCloseEvent(val type: String, val result: Boolean, val gold: Int?)

class RefreshHomeEvent(val isRefresh: Boolean, val position: Int) {
    companion object {
        /**
         * The positions are 1, 2, 9 and 10; a new one must differ from these.
         */
        const val POSITION_HOME_MAIN = 1
        const val POSITION_HOME_SIGN = 2
        const val POSITION_NINE_LOTTERY = 9
        const val POSITION_RED_FALL = 10
    }
}

/** Asks HomeActivity to show one of its pages. */
class HomeViewPageEvent(val page: Int) {
    companion object {
        const val HOME_MAIN_PAGE = 0
        const val HOME_RED = 1
        const val HOME_CCY_PAGE = 2
        const val HOME_VIDEO_PAGE = 3
        const val HOME_HBQ_PAGE = 4
    }
}
