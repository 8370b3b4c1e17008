package com.garrilix.common.bean.walk

// The new home's replies (NewHomeStepPresenter's models).

/** The header's task list, as a row of the home list's reply. */
class MainHeaderTaskBeanList {
    var data: List<MainHeaderTaskBean>? = null
}

/** The BaiYuan (hundred-yuan) red packets on offer. */
class BaiYuanListBean {
    /**
     * A string, "0" until set.
     */
    var money = "0"
}

/** A reward-video task's reward. */
class RewardVideoBean {
    var gold = 0
}
