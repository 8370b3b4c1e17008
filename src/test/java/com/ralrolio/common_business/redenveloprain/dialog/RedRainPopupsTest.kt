/*
 * Shows the red-envelope rain's first popup, its sign-up popup and its withdraw popup over a plain
 * Activity. Each closure result is recorded in picks, together with any home page events received
 * while the test is subscribed on EventBus. The first test puts the auto-jump seconds into the
 * user's backend ad state, then waits for the fetched app config to carry them before any popup is
 * shown.
 */
package com.ralrolio.common_business.redenveloprain.dialog

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import backend.AdArea
import backend.Backend
import com.garrilix.common.bean.walk.HomeViewPageEvent
import com.garrilix.common.network.TestBackend
import com.lxj.xpopup.XPopup
import com.ralrolio.common_business.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AdConfigHolder
import unnamed.SpUtils
import unnamed.UserManager
import java.time.Duration

/** The red-envelope rain's popups and what each hands back. */
@RunWith(RobolectricTestRunner::class)
class RedRainPopupsTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Holds strings from the first test and integer codes from the second, so it is typed Any.
     */
    private val picks = mutableListOf<Any>()

    @Subscribe
    fun onPage(event: HomeViewPageEvent) {
        // Recorded as "page N" so that page events can sit in the same list as the popup results.
        picks += "page ${event.page}"
    }

    private fun view(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id)

    private fun text(id: Int) = (view(id) as TextView).text.toString()

    @Test
    fun firstPopupOpensGoesHomeOrOpensByItselfAfterTheCountdown() {
        TestBackend.start()
        Backend.state(UserManager.getInstance().getUserId(), AdArea.State::class.java).autoJumpTime = 3
        AdConfigHolder.requestConfig()
        // The popup reads its countdown from the fetched config, so the test waits for the value 3
        // before showing it.
        TestBackend.await { AdConfigHolder.appConfig.auto_jump_time == 3 }
        // Subscribing only now keeps page events from earlier setup out of picks.
        EventBus.getDefault().register(this)
        XPopup.Builder(activity).asCustom(RedEnvelopRainFirstDialog(activity) { picks += "open" }).show()
        view(R.id.open_iv).performClick()
        XPopup.Builder(activity).asCustom(RedEnvelopRainFirstDialog(activity) { picks += "open" }).show()
        // The home button posts a home-page event and does not call the closure, so only the event
        // is recorded.
        view(R.id.home_btn).performClick()
        XPopup.Builder(activity).asCustom(RedEnvelopRainFirstDialog(activity) { picks += "auto" }).show()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        // After 1.5 s of the 3 s countdown one whole second has passed, so the label shows 2
        // seconds left.
        assertEquals("2s后自动开启", text(R.id.auto_jump_tv))
        // By 3.5 s the countdown has run out and the popup calls its closure by itself, recording
        // "auto".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        EventBus.getDefault().unregister(this)
        assertEquals(listOf("open", "page ${HomeViewPageEvent.HOME_MAIN_PAGE}", "auto"), picks)
    }

    @Test
    fun signUpPopupIsStyledByTheStoredChannelAndWithdrawPopupHandsBackItsChoice() {
        // A stored withdraw type of 1 gives the sign-up popup its WeChat payout wording, and the
        // stored button text is shown as it is.
        SpUtils.putInteger("red_sign_withdraw_type", 1)
        SpUtils.putString("opened_btn_text", "立即报名")
        XPopup.Builder(activity).asCustom(RedEnvelopRainOpenedDialog(activity) { picks += it }).show()
        assertEquals("获得微信打款到账资格", text(R.id.money_tv))
        assertEquals("立即报名", text(R.id.btn_tv))
        view(R.id.withdraw_iv).performClick()
        XPopup.Builder(activity).asCustom(RedWithdrawDialog(activity, 2) { picks += it }).show()
        view(R.id.ensure_tv).performClick()
        XPopup.Builder(activity).asCustom(RedWithdrawDialog(activity, 2) { picks += it }).show()
        view(R.id.btn_close).performClick()
        // The sign-up popup's withdraw tap hands back 1, the withdraw popup's confirm hands back 1
        // and its close hands back 0.
        assertEquals(listOf<Any>(1, 1, 0), picks)
    }
}
