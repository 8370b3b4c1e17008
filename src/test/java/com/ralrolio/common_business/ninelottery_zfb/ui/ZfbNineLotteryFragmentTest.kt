/*
 * Drives the Alipay nine-cell lottery page under Robolectric against the test backend. Each test
 * first calls open(), which launches the page from a home activity and waits until the grid holds
 * nine cells, and then taps the start button. The per-user withdraw state on the backend is seeded
 * before a draw and checked after it. PayTask.paid decides whether the simulated payment goes
 * through. tearDown clears that flag and destroys the host, so every test must have called open().
 */
package com.ralrolio.common_business.ninelottery_zfb.ui

import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.widget.TextView
import backend.Backend
import backend.WithdrawArea
import com.alipay.sdk.app.PayTask
import com.garrilix.common.network.TestBackend
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.plays.activity.RedEnvelopesActivity
import com.ralrolio.common_business.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.UserManager
import java.time.Duration

/** The Alipay pay-to-play lottery, on its page of BaseReplaceFragmentActivity opened from the app. */
@RunWith(RobolectricTestRunner::class)
class ZfbNineLotteryFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Assigned only by open(); tearDown destroys it unconditionally, so a test that never opens
     * the page cannot finish cleanly.
     */
    private lateinit var host: ActivityController<BaseReplaceFragmentActivity>
    /**
     * A getter rather than a stored value, so each read looks the state up again for the current
     * user id and sees whatever the backend has changed since.
     */
    private val withdraw get() = Backend.state(UserManager.getInstance().getUserId(), WithdrawArea.State::class.java)

    @Before
    fun setUp() = TestBackend.start()

    @After
    fun tearDown() {
        // The pay flag outlives the test instance, so it is set back to false; otherwise the next
        // test would start with payments succeeding.
        PayTask.paid = false
        host.destroy()
    }

    private fun open(): ZfbNineLotteryFragment {
        val home = Robolectric.buildActivity(RedEnvelopesActivity::class.java).setup().get()
        // start() must run before the host is built, because TestBackend.started returns the
        // intent this call fired and the host activity is built from that intent.
        BaseReplaceFragmentActivity.start(ZfbNineLotteryFragment(), home)
        host = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, TestBackend.started(BaseReplaceFragmentActivity::class.java)).setup()
        // opened from another page of the app, not as the task's first
        shadowOf(host.get()).setIsTaskRoot(false)
        val fragment = host.get().supportFragmentManager.fragments.filterIsInstance<ZfbNineLotteryFragment>().single()
        // Nine grid cells show that the lottery data has loaded; tapping earlier would act on an
        // empty page.
        TestBackend.await { fragment.mDatabind.gridView.adapter?.count == 9 }
        return fragment
    }

    @Test
    fun unpaidFailsThenPaidDrawsAndWithdrawsToAlipay() {
        val phone = shadowOf(app.getSystemService(TelephonyManager::class.java))
        phone.setSimState(TelephonyManager.SIM_STATE_READY)
        phone.setLine1Number("13800138000")
        val fragment = open()
        // Before any payment the button reads "pay now", and the rules text begins with the rules
        // heading.
        assertEquals("立即支付", fragment.mDatabind.tvPay.text.toString())
        assertTrue(fragment.mDatabind.tvGuize.text.startsWith("活动规则"))

        fragment.mDatabind.startIv.performClick()
        // With PayTask.paid still false, the tap ends in the user-cancelled toast and no withdraw
        // offer is created.
        TestBackend.await { ShadowToast.getTextOfLatestToast() == "用户中途取消" }
        assertFalse(withdraw.offers.isNotEmpty())

        PayTask.paid = true
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        fragment.mDatabind.startIv.performClick()
        // A paid draw ends in the result dialog, whose money field must read 0.1.
        TestBackend.await { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_money)?.text == "0.1" }
        assertTrue(withdraw.boundZfb)
        // substringAfter(' ') drops the first word of each recorded payment, so an entry "x 支付宝
        // 0.1" compares as "支付宝 0.1"; exactly one such payment is expected.
        assertEquals(listOf("支付宝 0.1"), withdraw.paid.map { it.substringAfter(' ') })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Once the result is confirmed and the looper drained, the start button is disabled and
        // the label reads "joined", so the user cannot draw a second time.
        assertFalse(fragment.mDatabind.startIv.isEnabled)
        assertEquals("已参与", fragment.mDatabind.tvPay.text.toString())
    }

    @Test
    fun aWithdrawalTheServerRefusesEndsTheDraw() {
        // Alipay is bound and payment succeeds up front, so the tap goes straight to a draw with
        // no bind step.
        withdraw.boundZfb = true
        PayTask.paid = true
        val fragment = open()
        fragment.mDatabind.startIv.performClick()
        // Waiting for a posted result ensures the offer is removed only after the draw has begun.
        TestBackend.await { fragment.mViewModel.resultLiveData().value != null }
        // the prize's offer ends on the server while the ring still turns
        withdraw.offers.clear()
        // The backend now refuses the withdrawal; the page must show the expired-offer toast and
        // stop the running draw.
        TestBackend.await { ShadowToast.getTextOfLatestToast() == "提现信息已失效" }
        assertFalse(fragment.mViewModel.isRunning())
    }

    @Test
    fun leavingBeforeTheDrawAsksFirst() {
        open()
        // A back press before any draw must raise a confirm dialog instead of leaving at once.
        host.get().onBackPressedDispatcher.onBackPressed()
        val close = ShadowDialog.getLatestDialog()
        assertTrue(close.isShowing)
        assertFalse(host.get().isFinishing)
        // The cancel button of that dialog is the one that leaves, so after it the host is
        // finishing.
        close.findViewById<View>(R.id.btn_cancel).performClick()
        assertTrue(host.get().isFinishing)
    }
}
