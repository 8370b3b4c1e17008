/*
 * Reports whether any network carries a VPN transport, keeping the answer in memory so
 * ConnectivityManager is queried at most once per five minutes through isVpnActive.
 */
package com.garrilix.common.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

//简易VPN判断逻辑，缓存有效时间为5分钟
object VpnStateChecker {
    private var vpnActive = false
    private var lastCheckTime = 0L

    @JvmStatic
    fun isVpnActive(context: Context): Boolean {
        val now = System.currentTimeMillis()
        // lastCheckTime starts at 0, so the first call always queries. After that the cached value
        // is reused for 300000 ms.
        if (now - lastCheckTime > 5 * 60 * 1000) {
            updateCache(hasVpnTransport(context))
        }
        return vpnActive
    }

    private fun updateCache(active: Boolean) {
        lastCheckTime = System.currentTimeMillis()
        vpnActive = active
    }

    /**
     * Uncached: true as soon as any network has VPN transport. Networks with null capabilities are
     * skipped.
     */
    fun hasVpnTransport(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        for (network in cm.allNetworks) {
            val caps = cm.getNetworkCapabilities(network) ?: continue
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) return true
        }
        return false
    }
}
