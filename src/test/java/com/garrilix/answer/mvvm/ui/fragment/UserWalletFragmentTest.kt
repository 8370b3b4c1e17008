/*
 * Robolectric tests that drive the quiz wallet fragment against TestBackend. Each test writes the
 * user's wallet and withdraw state through Backend first. Then open() hosts the fragment and waits
 * for its four rows. Taps on rows and dialog buttons are followed by TestBackend.await until the
 * backend or the UI shows the result. State is changed before open() or retry(), since the
 * fragment shows it only after a load. Every activity built here is kept in pages and destroyed in
 * reverse order after the test, and dialogs are found by a view id they contain rather than by
 * type.
 */
package com.garrilix.answer.mvvm.ui.fragment

import android.Manifest
import android.telephony.TelephonyManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import backend.Backend
import backend.WalletArea
import backend.WithdrawArea
import com.garrilix.answer.R
import com.garrilix.answer.fragment.AnswerIdiomNewFragment
import com.garrilix.answer.mvvm.ui.activity.AnswerQYActivity
import com.garrilix.answer.mvvm.ui.activity.WebActivity
import com.garrilix.common.network.TestBackend
import com.garrilix.common.utils.ClickUtil
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.auth.activity.MessageAuthActivity
import com.garrilix.walk.home.activity.AtmWithDrawActivity
import com.garrilix.walk.home.activity.HomeActivity
import com.garrilix.walk.home.activity.NewWithDrawDataActivity
import com.garrilix.walk.wxapi.WXEntryActivity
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

/** The quiz wallet, opened as the app opens it: a fragment of BaseReplaceFragmentActivity. */
@RunWith(RobolectricTestRunner::class)
class UserWalletFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Controllers of every activity the test built; tearDown destroys them newest first.
     */
    private val pages = mutableListOf<ActivityController<*>>()
    /**
     * These three are getters, read on each access, so the user id and the backend state looked up
     * come from UserManager at the time of the call.
     */
    private val user get() = UserManager.getInstance().getUserId()
    private val wallet get() = WalletArea.state(user)
    private val withdraw get() = Backend.state(user, WithdrawArea.State::class.java)

    @Before
    fun setUp() {
        TestBackend.start()
        // Clears the reward-video presenter and guide singletons an earlier test left behind.
        TestBackend.dropPresenters()
        // Granted so the fragment may read the phone number; the SIM itself is set up only by the
        // test that wants the one-tap check.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_NUMBERS)
    }

    @After
    fun tearDown() = pages.reversed().forEach { it.destroy() }

    /**
     * Builds the next started activity of this class from its recorded intent, waiting up to 10 s
     * for it, and keeps the controller for tearDown.
     */
    private fun <T : android.app.Activity> start(cls: Class<T>) =
        Robolectric.buildActivity(cls, TestBackend.started(cls)).setup().also { pages += it }.get()

    private lateinit var fragment: UserWalletFragment
    private val money get() = fragment.mDatabind.tvMoney.text.toString()

    private fun open() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().also { pages += it }.get()
        // Launched from the home; the next line builds the activity so started and expects exactly
        // one fragment in it.
        BaseReplaceFragmentActivity.start(UserWalletFragment(), home)
        fragment = start(BaseReplaceFragmentActivity::class.java).supportFragmentManager.fragments.single() as UserWalletFragment
        // Four rows mean the withdraw list reply has arrived; every test relies on this before
        // tapping a row.
        TestBackend.await { fragment.mDatabind.rvWithdraw.adapter!!.itemCount == 4 }
    }

    /** The button of the i-th withdrawal row. */
    private fun row(i: Int): TextView {
        // A fixed measure and layout makes the RecyclerView bind its child views, which getChildAt
        // needs; without it the child would be null.
        fragment.mDatabind.rvWithdraw.run { measure(0, 0); layout(0, 0, 1000, 2000) }
        // Cleared so a tap right after an earlier one is not dropped by ClickUtil's stored click
        // times.
        ClickUtil.reset()
        return fragment.mDatabind.rvWithdraw.getChildAt(i).findViewById(R.id.stv_status_btn)
    }

    private fun tapRow(i: Int) = row(i).performClick()

    /**
     * The newest dialog still showing that contains the view, or null when none does, so text and
     * tap throw at once on a missing dialog.
     */
    private fun dialogWith(id: Int) = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }

    private fun text(id: Int) = dialogWith(id)!!.findViewById<TextView>(id).text.toString()

    private fun tap(id: Int) = dialogWith(id)!!.findViewById<View>(id).performClick()

    /**
     * The view model's last withdraw info, null until the first reply.
     */
    private fun info() = fragment.mViewModel.withdrawInfoState.value?.data

    @Test
    fun walletShowsBalanceAndRulesRefreshesAndOpensRoutes() {
        wallet.money = 0.5
        wallet.level = 5
        open()
        // 0.5 is shown with two decimals.
        assertEquals("0.50", money)
        assertEquals("已闯过5关", fragment.mDatabind.tvLevelDesc.text.toString())
        // At level 5 the first two rows offer a withdrawal and the last two send the player to
        // earn.
        assertEquals(listOf("提现", "提现", "去赚钱", "去赚钱"), (0..3).map { row(it).text.toString() })

        wallet.money = 2.0
        // The layout's private listener is fired directly, the same call a pull-to-refresh makes,
        // without a gesture.
        val refresh = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (refresh.get(fragment.mDatabind.refreshLayout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        TestBackend.await { money == "2.00" }

        fragment.mDatabind.tvWithdrawDetail.performClick()
        // started consumes the recorded starts up to the matching activity, so each later check
        // sees only newer ones.
        TestBackend.started(NewWithDrawDataActivity::class.java)
        fragment.mDatabind.tvBtnWithdraw.performClick()
        TestBackend.started(AtmWithDrawActivity::class.java)
    }

    @Test
    fun goEarnRowSignsUpOrGivesLivesOrOpensTheQuiz() {
        // With status 1 and no lives, the first row's tap shows the dialog with the rules link and
        // the join button.
        wallet.bmCgStatus = 1
        wallet.lives = 0
        open()
        tapRow(0)
        tap(R.id.tv_rules)
        // The rules link opens a WebActivity whose web_url ends with the rules path.
        assertTrue(start(WebActivity::class.java).intent.getStringExtra("web_url")!!.endsWith("/wallet/page/rules"))
        tap(R.id.tv_join)
        // Joining sets the backend status to 2 and starts the quiz activity, checked on the next
        // line.
        TestBackend.await { wallet.bmCgStatus == 2 && shadowOf(app).peekNextStartedActivity() != null }
        TestBackend.started(AnswerQYActivity::class.java)

        // no activity now, no lives: the free lives first, then the quiz
        wallet.bmCgStatus = 0
        fragment.retry()
        // Waits for the reloaded info to carry status 0 and for the join dialog to be gone before
        // the next tap.
        TestBackend.await { info()?.bmCgStatus == 0 && dialogWith(R.id.tv_join) == null }
        tapRow(0)
        assertEquals("能量已用完，可免费领取5点能量", text(R.id.tv_life_value))
        tap(R.id.tv_watch_video)
        // The video reward counts as done only when the toast, the five lives and the closed
        // dialog are all seen.
        TestBackend.await { ShadowToast.getTextOfLatestToast() == "免费领能量成功" && info()?.lives == 5 && dialogWith(R.id.tv_watch_video) == null }
        assertEquals(2, wallet.videoDayNum)
        tapRow(0)
        // With lives, the same row opens the idiom quiz fragment in a new
        // BaseReplaceFragmentActivity.
        assertTrue(start(BaseReplaceFragmentActivity::class.java).supportFragmentManager.fragments.single() is AnswerIdiomNewFragment)
    }

    @Test
    fun withdrawBindsWechatChecksThePhoneWatchesTheVideoPassesTheCaptchaAndPays() {
        val phone = shadowOf(app.getSystemService(TelephonyManager::class.java))
        // A ready SIM with a line number lets the phone check pass without the SMS page, unlike
        // the test below.
        phone.setSimState(TelephonyManager.SIM_STATE_READY)
        phone.setLine1Number("13800138000")
        wallet.money = 1.5
        wallet.level = 20
        open()
        // At level 20 with 1.5 the third row withdraws, and binding first starts WXEntryActivity.
        tapRow(2)
        TestBackend.await { shadowOf(app).peekNextStartedActivity() != null }
        start(WXEntryActivity::class.java)
        TestBackend.await { dialogWith(R.id.tv_account) != null }
        assertEquals(listOf("到账账户：微信", "1.00元已到账微信"), listOf(text(R.id.tv_account), text(R.id.tv_tips2)))
        assertTrue(withdraw.boundWx && withdraw.phoneVerified)
        // Each paid entry's first space-separated token is dropped, leaving channel and amount.
        assertEquals(listOf("微信 1.0"), withdraw.paid.map { it.substringAfter(' ') })
        // 1.5 less the 1.0 paid leaves 0.50.
        TestBackend.await { money == "0.50" }
    }

    @Test
    fun tooLowABalanceStopsThenAlipayAndSmsPay() {
        wallet.money = 0.05
        wallet.level = 1
        open()
        tapRow(0)
        // 0.05 is below the 0.1 this row pays later, so the tap stops at a toast.
        assertEquals("账户余额不足\n无法提现", ShadowToast.getTextOfLatestToast())
        // The refused tap left no offer marked checked.
        assertTrue(withdraw.offers.values.none { it.checked })

        // no SIM: after the Alipay bind the phone is checked by SMS
        wallet.money = 0.3
        fragment.retry()
        TestBackend.await { money == "0.30" }
        tapRow(0)
        // Only the permission from setUp and no SIM, so the bind is followed by the SMS check.
        checkPhoneBySms()
        TestBackend.await { dialogWith(R.id.tv_account) != null }
        assertEquals("到账账户：支付宝", text(R.id.tv_account))
        assertEquals(listOf("支付宝 0.1"), withdraw.paid.map { it.substringAfter(' ') })

        // a captcha-gated row with the phone unchecked: the SMS check is asked once, before the captcha
        TestBackend.await { money == "0.20" }
        // Cleared so the phone must be checked again.
        withdraw.phoneVerified = false
        wallet.money = 0.3
        wallet.level = 5
        fragment.retry()
        TestBackend.await { money == "0.30" }
        ClickUtil.reset()
        tapRow(1)
        checkPhoneBySms()
        // A second payout entry marks the captcha-gated withdrawal done; it pays the full 0.3.
        TestBackend.await { withdraw.paid.size == 2 }
        assertEquals("支付宝 0.3", withdraw.paid[1].substringAfter(' '))
    }

    /**
     * Walks the SMS page: fills a number, sends, waits for the backend to record the code it
     * issued, then types that code and confirms.
     */
    private fun checkPhoneBySms() {
        val sms = start(MessageAuthActivity::class.java)
        assertEquals("1077", sms.intent.getStringExtra("position"))
        sms.findViewById<EditText>(com.garrilix.walk.R.id.et_phone).setText("13900139000")
        sms.findViewById<View>(com.garrilix.walk.R.id.tv_send).performClick()
        TestBackend.await { withdraw.smsCode != null }
        sms.findViewById<EditText>(com.garrilix.walk.R.id.et_code).setText(withdraw.smsCode)
        sms.findViewById<View>(com.garrilix.walk.R.id.tv_confirm).performClick()
    }
}
