package com.common.withdraw.dialog

import android.app.Activity
import com.garrilix.common.dialog.MessagePopup

/** Asks to bind the chosen channel (2 Alipay, else WeChat) before withdrawing; "bind" reports that channel. */
class PayBindDialog(activity: Activity, withdrawType: Int, callback: (Int) -> Unit) : MessagePopup(
    activity, "绑定${if (withdrawType == 2) "支付宝" else "微信"}", "绑定后即可提现到账", "去绑定", "取消",
    { if (it == 1) callback(withdrawType) })
