/*
 * Drives AtmWithDrawActivity and NewWithDrawDataActivity under Robolectric against TestBackend.
 * Each test first writes the user's backend state through Backend.state, keyed by the current
 * UserManager id. It then opens the withdraw page and waits for its four amount rows. The success
 * path taps the second row and checks the popup, the activity result, the gold left and the new
 * record. The refusal path clears the pending offer on the backend, and the page must report it.
 */
package com.garrilix.walk.home.activity

import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import backend.Backend
import backend.FlowArea
import backend.WithdrawArea
import com.garrilix.common.network.TestBackend
import com.garrilix.walk.R
import org.junit.After
import org.junit.Assert.assertEquals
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

/** The ATM withdraw as the home's guide opens it (from_guide), then the withdraw records. */
@RunWith(RobolectricTestRunner::class)
class AtmWithDrawActivityTest {
    /**
     * Every controller built by open() is added here, and tearDown destroys them newest first. In
     * the first test that means the records page goes before the withdraw page.
     */
    private val pages = mutableListOf<ActivityController<*>>()
    /**
     * Read from UserManager on every access. The same id keys each Backend.state call, so the
     * seeded state and the state the page changes are the same objects.
     */
    private val user get() = UserManager.getInstance().getUserId()

    @Before
    fun setUp() = TestBackend.start()

    @After
    fun tearDown() = pages.reversed().forEach { it.destroy() }

    /**
     * setup() runs the activity through its start-up lifecycle before get() returns it, so the
     * views exist when the caller looks for them.
     */
    private fun <T : android.app.Activity> open(intent: Intent, cls: Class<T>) =
        Robolectric.buildActivity(cls, intent).setup().also { pages += it }.get()

    /** The page's amount rows, once loaded. */
    private fun rows(atm: AtmWithDrawActivity): android.view.ViewGroup {
        // The content view's first child holds two children once loaded, and the second of these
        // holds the four amount rows; rows() returns that second child.
        val amounts = (atm.findViewById<View>(android.R.id.content) as android.view.ViewGroup).getChildAt(0) as android.view.ViewGroup
        TestBackend.await { amounts.childCount == 2 && (amounts.getChildAt(1) as android.view.ViewGroup).childCount == 4 }
        return amounts.getChildAt(1) as android.view.ViewGroup
    }

    @Test
    fun goldTakenOutAfterTheCaptchaAndListedInTheRecords() {
        Backend.state(user, FlowArea.State::class.java).gold = 15000
        Backend.state(user, WithdrawArea.State::class.java).apply { boundWx = true; phoneVerified = true }
        val app = RuntimeEnvironment.getApplication()
        val atm = open(Intent(app, AtmWithDrawActivity::class.java).putExtra("from_guide", true), AtmWithDrawActivity::class.java)
        val rows = rows(atm)
        // With 15000 gold only the first two rows are enabled. Row 1 costs 10000 gold (see the
        // 5000 left below), so it is affordable while rows 2 and 3 are not.
        assertEquals(listOf(true, true, false, false), (0..3).map { rows.getChildAt(it).isEnabled })

        rows.getChildAt(1).performClick()
        // Only a showing dialog that contains tv_primary counts, and the next line takes the last
        // such dialog as the result popup.
        TestBackend.await { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(R.id.tv_primary) != null } }
        val popup = ShadowDialog.getShownDialogs().last { it.isShowing }
        assertEquals("1.00元已到账微信", popup.findViewById<TextView>(R.id.tv_message).text.toString())
        // The result code is set before the popup's button is pressed, while the activity is still
        // open.
        assertEquals(3, shadowOf(atm).resultCode)
        // 15000 gold minus the 10000 taken for the 1.00 yuan payout leaves 5000.
        assertEquals(5000L, Backend.state(user, FlowArea.State::class.java).gold)
        popup.findViewById<View>(R.id.tv_primary).performClick()
        assertTrue(atm.isFinishing)

        val records = open(Intent(app, NewWithDrawDataActivity::class.java), NewWithDrawDataActivity::class.java)
        // On the records page the content view's first child is the ListView. Its adapter is null
        // until the records have loaded.
        val list = records.findViewById<View>(android.R.id.content).let { (it as android.view.ViewGroup).getChildAt(0) as ListView }
        TestBackend.await { list.adapter != null }
        assertTrue(list.adapter.getItem(0).toString().endsWith("提现到微信  1.00元"))
    }

    @Test
    fun aWithdrawalTheServerRefusesIsToldToTheUser() {
        Backend.state(user, FlowArea.State::class.java).gold = 15000
        val withdraw = Backend.state(user, WithdrawArea.State::class.java).apply { boundWx = true }
        val rows = rows(open(Intent(RuntimeEnvironment.getApplication(), AtmWithDrawActivity::class.java), AtmWithDrawActivity::class.java))
        rows.getChildAt(1).performClick()
        // the offer is made; it ends on the server before the page hears of it
        val end = System.currentTimeMillis() + 10_000
        // Polls in 5 ms steps for at most 10 s, until the backend holds the offer. The clear on
        // the next line runs either way.
        while (withdraw.offers.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(5)
        withdraw.offers.clear()
        TestBackend.await { ShadowToast.getTextOfLatestToast() == "提现信息已失效" }
    }
}
