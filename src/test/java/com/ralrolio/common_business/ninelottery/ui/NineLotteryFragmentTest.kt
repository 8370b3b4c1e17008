/*
 * Drives the nine-grid lottery as a BaseReplaceFragmentActivity page started from
 * RedEnvelopesActivity, against the test backend and its withdraw state. The test class subscribes
 * to EventBus itself and collects the GoldCloseEvent values posted when the page is left. open
 * sets the auto-draw flag, loads the ad config, starts the page and waits for nine grid cells. tap
 * clears ClickUtil's guard before each click, so consecutive taps are not debounced. The tests
 * cover prize draws, auto-draw, and the cash popup's withdraw through WeChat binding or the SMS
 * phone check, reading results from dialogs and backend state.
 */
package com.ralrolio.common_business.ninelottery.ui

import android.content.Intent
import android.telephony.TelephonyManager
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import backend.Backend
import backend.WithdrawArea
import com.garrilix.common.bean.walk.GoldCloseEvent
import com.garrilix.common.network.TestBackend
import com.garrilix.common.utils.ClickUtil
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.auth.activity.MessageAuthActivity
import com.garrilix.walk.plays.activity.RedEnvelopesActivity
import com.garrilix.walk.wxapi.WXEntryActivity
import com.ralrolio.common_business.R
import com.ralrolio.common_business.ninelottery.dialog.gold.NineLotteryGoldDialogFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit
import unnamed.AdConfigHolder
import unnamed.SpUtils
import unnamed.UserManager

/** The nine-grid cash lottery, opened as the app opens it (a page of BaseReplaceFragmentActivity). */
@RunWith(RobolectricTestRunner::class)
class NineLotteryFragmentTest {
    /**
     * Used for the telephony shadow and for checks on started activities.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Filled by onGoldClose and read at the end of the first test.
     */
    private val closes = mutableListOf<GoldCloseEvent>()
    private lateinit var host: ActivityController<BaseReplaceFragmentActivity>
    /**
     * Read again on each access, so it reflects the current withdraw state for the signed-in user.
     */
    private val withdraw get() = Backend.state(UserManager.getInstance().getUserId(), WithdrawArea.State::class.java)

    /**
     * With the default thread mode, EventBus delivers the event on the thread that posts it.
     */
    @Subscribe
    fun onGoldClose(event: GoldCloseEvent) {
        closes += event
    }

    @Before
    fun setUp() {
        TestBackend.start()
        TestBackend.dropPresenters()
        // Registered before any page opens, so no close event is missed.
        EventBus.getDefault().register(this)
    }

    /** The lottery's view model hears reward videos on the app's EventBus until its page is gone. */
    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        host.destroy()
    }

    private fun open(auto: Boolean): NineLotteryFragment {
        // Stored before the page opens; with true the first gold dialog appears without a tap, as
        // autoDrawChainsWhileOn relies on.
        SpUtils.putBoolean("KEY_AUTO_LOTTERY", auto)
        val home = Robolectric.buildActivity(RedEnvelopesActivity::class.java).setup().get()
        AdConfigHolder.requestConfig()
        // Waits until the config has a non-empty reward_code_id before the page starts.
        TestBackend.await { AdConfigHolder.config.reward_code_id.isNotEmpty() }
        BaseReplaceFragmentActivity.start(NineLotteryFragment(), home)
        // The host is built from the intent just started, in the same way the app launches it.
        host = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, TestBackend.started(BaseReplaceFragmentActivity::class.java)).setup()
        val fragment = host.get().supportFragmentManager.fragments.filterIsInstance<NineLotteryFragment>().single()
        // Nine adapter cells means the grid data has loaded.
        TestBackend.await { fragment.mDatabind.gridView.adapter?.count == 9 }
        return fragment
    }

    private fun tap(view: View) {
        ClickUtil.reset()
        view.performClick()
    }

    private fun goldDialog(fragment: NineLotteryFragment): NineLotteryGoldDialogFragment {
        TestBackend.await { fragment.childFragmentManager.fragments.any { it is NineLotteryGoldDialogFragment && it.isResumed } }
        // last { isResumed } picks the newest showing gold dialog while earlier ones are still in
        // the fragment list.
        return fragment.childFragmentManager.fragments.filterIsInstance<NineLotteryGoldDialogFragment>().last { it.isResumed }
    }

    /** Draws until the random-cash popup shows, and opens it. */
    private fun openCash(fragment: NineLotteryFragment) {
        // Same opening as the first test: a gold draw that is received, then a draw landing on the
        // cash popup worth 0.3.
        tap(fragment.mDatabind.startIv)
        goldDialog(fragment).requireDialog().findViewById<View>(R.id.btn_receive).performClick()
        tap(fragment.mDatabind.startIv)
        TestBackend.await { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.redNumTv)?.text == "0.3" }
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.openIv))
    }

    @Test
    fun drawsLandOnEachPrizeAndLeavingPostsTheGold() {
        val fragment = open(auto = false)
        // The visit starts with three draws.
        assertEquals("3", fragment.mDatabind.countTv.text.toString())
        assertTrue(fragment.mDatabind.marqueeView.text.contains("抽中"))

        tap(fragment.mDatabind.startIv)
        val gold = goldDialog(fragment)
        assertEquals("+100金币", gold.requireDialog().findViewById<TextView>(R.id.tv_gold).text)
        val window = gold.requireDialog().window!!.attributes
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, window.width)
        // The gold dialog is full width, dims the screen to 0.82 and cannot be cancelled.
        assertEquals(0.82f, window.dimAmount)
        assertFalse(shadowOf(gold.requireDialog()).isCancelable)
        gold.requireDialog().findViewById<View>(R.id.btn_receive).performClick()

        tap(fragment.mDatabind.startIv)
        TestBackend.await { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.redNumTv)?.text == "0.3" }
        // The cash popup is closed without opening it.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.closeIv).performClick()

        tap(fragment.mDatabind.startIv)
        // The third draw first shows the gift view with a loaded Lottie composition.
        TestBackend.await { fragment.mDatabind.giftView.visibility == View.VISIBLE && fragment.mDatabind.lottieView.composition != null }
        // Robolectric shows no window, so the Lottie drawable stays hidden and waits: show it as the window would
        fragment.mDatabind.lottieView.drawable.setVisible(true, false)
        assertEquals("+300金币", goldDialog(fragment).requireDialog().findViewById<TextView>(R.id.tv_gold).text)
        // All three draws are used.
        assertEquals("0", fragment.mDatabind.countTv.text.toString())
        goldDialog(fragment).requireDialog().findViewById<View>(R.id.btn_receive).performClick()

        // no draws left: the start button plays a reward video that adds draws
        tap(fragment.mDatabind.startIv)
        // The video adds two draws.
        TestBackend.await { fragment.mDatabind.countTv.text.toString() == "2" }

        // the visit's second gift (a tap past the button's debounce) plays its video once and pays once
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        tap(fragment.mDatabind.startIv)
        // This gift's gold dialog shows 800.
        assertEquals("+800金币", goldDialog(fragment).requireDialog().findViewById<TextView>(R.id.tv_gold).text)
        goldDialog(fragment).requireDialog().findViewById<View>(R.id.btn_receive).performClick()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)

        fragment.mDatabind.backIv.performClick()
        // Leaving posts one close event of 1200 gold, which is the sum of the three gold dialogs:
        // 100 + 300 + 800.
        assertEquals(listOf(1200), closes.map { it.gold })
    }

    @Test
    fun autoDrawChainsWhileOn() {
        val fragment = open(auto = true)
        // In auto mode, receiving the first gold leads straight to the next draw, the 0.3 cash
        // popup, leaving one of three draws.
        goldDialog(fragment).requireDialog().findViewById<View>(R.id.btn_receive).performClick()
        TestBackend.await { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.redNumTv)?.text == "0.3" }
        assertEquals("1", fragment.mDatabind.countTv.text.toString())
    }

    @Test
    fun cashWithdrawsToTheChosenChannelAfterBindCaptchaAndPhoneCheck() {
        val phone = shadowOf(app.getSystemService(TelephonyManager::class.java))
        phone.setSimState(TelephonyManager.SIM_STATE_READY)
        // A ready SIM with a line number; unlike the SMS test, no MessageAuthActivity step
        // follows.
        phone.setLine1Number("13800138000")
        val fragment = open(auto = false)
        openCash(fragment)
        // 0.3 asks for the pay type: WeChat, not bound yet
        TestBackend.await { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.wechat_view) != null }
        val payType = ShadowDialog.getLatestDialog()
        payType.findViewById<View>(R.id.wechat_view).performClick()
        payType.findViewById<View>(R.id.confirm_view).performClick()
        TestBackend.await { shadowOf(app).peekNextStartedActivity() != null }
        // The WeChat binding step is finished by building WXEntryActivity from the intent it was
        // started with.
        Robolectric.buildActivity(WXEntryActivity::class.java, TestBackend.started(WXEntryActivity::class.java)).setup()

        TestBackend.await { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_type)?.text == "已到账微信" }
        assertEquals("+0.3元", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_money).text)
        // The backend now has WeChat bound and the phone verified.
        assertTrue(withdraw.boundWx && withdraw.phoneVerified)
        // Each paid entry is cut to the text after its first space, the channel and the amount.
        assertEquals(listOf("微信 0.3"), withdraw.paid.map { it.substringAfter(' ') })
    }

    @Test
    fun closingThePayTypeChoiceSubmitsNothing() {
        val fragment = open(auto = false)
        openCash(fragment)
        TestBackend.await { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.close_view) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.close_view).performClick()
        TestBackend.await { !ShadowDialog.getLatestDialog().isShowing }
        // Closing the pay-type choice leaves every offer unchecked.
        assertTrue(withdraw.offers.values.none { it.checked })
    }

    @Test
    fun withoutASimThePhoneIsCheckedBySms() {
        // Both channels are bound beforehand and no SIM is set, so the phone check goes through
        // MessageAuthActivity.
        withdraw.boundZfb = true
        withdraw.boundWx = true
        val fragment = open(auto = false)
        openCash(fragment)
        // Alipay is the choice at first, and bound; it holds through the captcha and the SMS check
        TestBackend.await { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.confirm_view) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm_view).performClick()
        TestBackend.await { shadowOf(app).peekNextStartedActivity()?.component?.className == MessageAuthActivity::class.java.name }
        val sms = Robolectric.buildActivity(MessageAuthActivity::class.java, TestBackend.started(MessageAuthActivity::class.java)).setup().get()
        sms.findViewById<EditText>(R.id.et_phone).setText("13900139000")
        tap(sms.findViewById(R.id.tv_send))
        TestBackend.await { withdraw.smsCode != null }
        // The real code with an x in front is refused with a toast before the correct code is
        // accepted.
        sms.findViewById<EditText>(R.id.et_code).setText("x" + withdraw.smsCode)
        tap(sms.findViewById(R.id.tv_confirm))
        TestBackend.await { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        sms.findViewById<EditText>(R.id.et_code).setText(withdraw.smsCode)
        tap(sms.findViewById(R.id.tv_confirm))
        TestBackend.await { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_type)?.text == "已到账支付宝" }
        // The SMS page finishes after the correct code.
        assertTrue(sms.isFinishing)
        assertEquals(listOf("支付宝 0.3"), withdraw.paid.map { it.substringAfter(' ') })
    }
}
