/*
 * Robolectric tests of three common utilities: the per-scene ad frequency gate and how the ad
 * config reply fills it, the store-page jump chosen by device brand, and the VPN check with its
 * cached result. Each test sets the static or shadowed state the utility reads right before
 * calling it.
 */
package com.garrilix.common.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import backend.AdArea
import backend.Backend
import com.garrilix.common.network.TestBackend
import com.garrilix.walk.home.activity.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import unnamed.AdConfigHolder
import unnamed.UserManager

@RunWith(RobolectricTestRunner::class)
class CommonUtilsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun adFrequencyGateCountsPerSceneInPrefs() {
        // With no map, every scene is allowed.
        AdConfigHolder.appAdSwitchMap = null
        assertTrue(AdFrequencyChecker.isAdAllowed("splash"))
        AdConfigHolder.appAdSwitchMap = mapOf("splash" to 3, "off" to 0)
        // A value of 3 allows every third call. The count in prefs runs 1, 2, 3, and the third
        // call passes and restarts it. The fourth call leaves 1, as read below.
        assertEquals(listOf(false, false, true, false), List(4) { AdFrequencyChecker.isAdAllowed("splash") })
        assertEquals(1, app.getSharedPreferences("app_sp", Context.MODE_PRIVATE)
            .getInt("${AdFrequencyChecker::class.java.name}_splash", -1))
        // 0 never allows, while a scene missing from the map is allowed.
        assertFalse(AdFrequencyChecker.isAdAllowed("off"))
        assertTrue(AdFrequencyChecker.isAdAllowed("other"))
    }

    @Test
    fun adConfigReplyFillsTheFrequencyGate() {
        TestBackend.start()
        // This frequency map reaches the app with the ad config the home requests.
        Backend.state(UserManager.getInstance().getUserId(), AdArea.State::class.java).adFrequency["splash"] = 2
        AdConfigHolder.appAdSwitchMap = null
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        TestBackend.await { AdConfigHolder.appAdSwitchMap != null }
        // 2 allows every second call.
        assertEquals(listOf(false, true), List(2) { AdFrequencyChecker.isAdAllowed("splash") })
        home.destroy()
    }

    @Test
    fun storePageOpensInBrandStoreOrFallsBack() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ShadowBuild.setBrand("Xiaomi")
        // For this brand the intent targets the brand's own store package with a market URI.
        MarketUtils.jumpToMarket(activity, "com.example.game", "no store")
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("market://details?id=com.example.game", started.dataString)
        assertEquals("com.xiaomi.market", started.`package`)

        ShadowBuild.setBrand("Pixel")
        // Robolectric now throws for intents no activity resolves, so the generic market intent
        // fails and jumpToMarket shows the given message instead.
        shadowOf(app).checkActivities(true)
        MarketUtils.jumpToMarket(activity, "com.example.game", "no store")
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals("no store", ShadowToast.getTextOfLatestToast())

        ShadowBuild.setBrand("OPPO")
        // on OPPO the heytap retry is made, and its failure is not caught
        assertThrows(ActivityNotFoundException::class.java) {
            MarketUtils.jumpToMarket(activity, "com.example.game", "no store")
        }
    }

    @Test
    fun vpnCheckFollowsTransportAndCachesFiveMinutes() {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val network = ShadowNetwork.newInstance(7)
        shadowOf(cm).addNetwork(network, cm.activeNetworkInfo)
        val vpn = ShadowNetworkCapabilities.newInstance()
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN)
        shadowOf(cm).setNetworkCapabilities(network, vpn)
        assertTrue(VpnStateChecker.isVpnActive(app))
        shadowOf(cm).setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance())
        // The capabilities no longer include VPN, yet the cached true is returned within five
        // minutes.
        assertTrue(VpnStateChecker.isVpnActive(app))
        // Backdating the last check by 300 001 ms, just over five minutes, makes the next call
        // recheck and see the plain network.
        ReflectionHelpers.setStaticField(VpnStateChecker::class.java, "lastCheckTime", System.currentTimeMillis() - 300_001)
        assertFalse(VpnStateChecker.isVpnActive(app))
    }
}
