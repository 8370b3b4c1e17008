package com.ralrolio.common_business.redenveloprain.dialog

import android.app.Activity
import com.garrilix.common.dialog.MessagePopup

/** No rains left today: 0 back to the home page, 1 on to the sign-up popup. */
class RedCountConsumeFinishDialog(activity: Activity, callback: (Int) -> Unit) :
    MessagePopup(activity, "今日红包雨次数已用完", "明天再来抢红包吧~", "继续报名", "回首页", callback)

/** The rain activity is over: 0 back to the home page, 1 sign up for the next. */
class RedActivityFinishDialog(activity: Activity, callback: (Int) -> Unit) :
    MessagePopup(activity, "本期红包雨活动已结束", "下一期活动即将开启，敬请期待~", "报名下一期", "回首页", callback)

/** The 100 yuan are all won: the user takes note. */
class BaiMoneyOverDialog(activity: Activity, callback: () -> Unit) :
    MessagePopup(activity, "恭喜！100元红包已集满", "本期红包已全部领完，快去提现吧", "我知道了", null, { callback() })
