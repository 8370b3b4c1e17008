package com.ralrolio.common_business.ninelottery_zfb.dialog

import android.annotation.SuppressLint
import android.app.Activity
import com.garrilix.common.dialog.MessagePopup
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.ralrolio.common_business.ninelottery_zfb.ui.ZfbNineLotteryFragment

/** The entry of the Alipay nine-grid lottery: its button opens the lottery page (ZfbNineLotteryFragment). */
@SuppressLint("ViewConstructor")
class NineLotteryAnimDialog(activity: Activity) : MessagePopup(activity, "支付宝现金抽奖", "抽中的现金直接提现到支付宝", "立即抽奖", null, {
    /**
     * The page is started from the activity captured at construction. Only the confirm text is
     * given, so the single button is the only action.
     */
    BaseReplaceFragmentActivity.start(ZfbNineLotteryFragment(), activity)
})
