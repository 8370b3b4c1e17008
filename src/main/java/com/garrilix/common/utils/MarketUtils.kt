package com.garrilix.common.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import com.garrilix.common.app.AdShowState
import com.garrilix.common.helper.ToastHelper

object MarketUtils {

    @JvmStatic
    fun jumpToMarket(context: Context, appPkg: String, fallbackText: String?) {
        try {
            // An empty package stops here with a toast before any intent is built.
            if (TextUtils.isEmpty(appPkg)) {
                ToastHelper.showToast("包名不能为空")
                return
            }
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("market://details?id=${appPkg}")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            //按手机品牌指定应用市场
            val channelData = resolveMarketTarget()
            channelData?.let {
                intent.setPackage(channelData[0])
            }
            // If no activity matches, for example because the targeted store is not installed, the
            // error lands in the catch below.
            AdShowState.currentActivity.startActivity(intent)
        } catch (e: Exception) {
            Log.d("MarketUtils", "jump fail reason:${e.localizedMessage}")
            e.printStackTrace()
            // This retry runs inside the catch, so an exception from its own start is not caught
            // here and reaches the caller.
            if (DeviceBrand.isOppo()) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("market://details?id=${appPkg}")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.setPackage("com.heytap.market")
                AdShowState.currentActivity.startActivity(intent)
            } else {
                // A null fallbackText is passed as an empty string.
                FallbackPageHelper.openFallbackPage(context, fallbackText ?: "")
            }
        }
    }
    /**
     * Brand checks run in order and the first match fills the store package and activity name. The
     * method returns null when no brand matches and slot 0 stays empty.
     */
    private fun resolveMarketTarget(): Array<String?>? {
        val channelData = arrayOfNulls<String>(2)
        if (DeviceBrand.isXiaomi()) {
            channelData[0] = "com.xiaomi.market"
            channelData[1] = "com.xiaomi.market.ui.AppDetailActivity"
        } else if (DeviceBrand.isHuawei()) {
            channelData[0] = "com.huawei.appmarket"
            channelData[1] =
                "com.huawei.appmarket.service.externalapi.view.ThirdApiActivity"
        } else if (DeviceBrand.isOppo()) {
            channelData[0] = "com.oppo.market"
            channelData[1] = "a.a.a.aoz"
        } else if (DeviceBrand.isVivo()) {
            channelData[0] = "com.bbk.appstore"
            channelData[1] = "com.bbk.appstore.ui.AppStoreTabActivity"
        } else if (DeviceBrand.isZte()) {
            channelData[0] = "zte.com.market"
            channelData[1] =
                "zte.com.market.view.zte.drain.ZtDrainTrafficActivity"
        } else if (DeviceBrand.isCoolApk()) {
            channelData[0] = "com.coolapk.market"
            channelData[1] = "com.coolapk.market.activity.AppViewActivity"
        } else if (DeviceBrand.isQihoo()) {
            channelData[0] = "com.qihoo.appstore"
            channelData[1] = "com.qihoo.appstore.distribute.SearchDistributionActivity"
        }
        return if (TextUtils.isEmpty(channelData[0])) {
            null
        } else channelData
    }

}
