package com.garrilix.walk.dialog

import android.app.Activity
import com.ralrolio.common_business.ninelottery.dialog.HomeRandomTxDialog
import unnamed.AdConfigHolder

/** The guide's random withdrawal popup: the home's one, with the user's money. */
@Suppress("FunctionName")
fun RandomTxDialog(activity: Activity, callback: (Int) -> Unit) =
    HomeRandomTxDialog(activity, AdConfigHolder.mAppConfigBean.userData?.money.orEmpty(), callback)
