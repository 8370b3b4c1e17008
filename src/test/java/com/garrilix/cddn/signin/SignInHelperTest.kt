package com.garrilix.cddn.signin

import android.view.View
import android.widget.TextView
import backend.Backend
import backend.NewUserArea
import backend.WithdrawArea
import com.garrilix.common.bean.walk.SignInDataHomeBean
import com.garrilix.common.network.NetworkApi
import com.garrilix.common.network.TestBackend
import com.garrilix.common.network.calendarEventAdded
import com.garrilix.common.network.readyWithdrawDevice
import com.garrilix.common.utils.ClickUtil
import com.garrilix.walk.R
import com.garrilix.walk.home.activity.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.AdConfigHolder
import unnamed.RequestCallback
import unnamed.UserManager

/** The daily sign-in withdraw, started by the home screen's start chain (SignInEvent) through SignInHelper. */
@RunWith(RobolectricTestRunner::class)
class SignInHelperTest {
    private lateinit var home: ActivityController<HomeActivity>
    private val withdraw get() = Backend.state(UserManager.getInstance().getUserId(), WithdrawArea.State::class.java)

    @Before
    fun setUp() {
        TestBackend.start()
        TestBackend.dropPresenters()
        // A SIM, phone and calendar grants and one calendar, so the one-tap check and the reminder
        // both work.
        readyWithdrawDevice()
        // not a new user: the home's start chain goes straight to the sign-in
        Backend.state(UserManager.getInstance().getUserId(), NewUserArea.State::class.java).did = 1
        home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        // The first popup is awaited only once the ad config has arrived.
        TestBackend.await { AdConfigHolder.config.reward_code_id.isNotEmpty() }
    }

    @After
    fun tearDown() {
        home.destroy()
    }

    private fun signInData(): SignInDataHomeBean {
        var bean: SignInDataHomeBean? = null
        // A failed reply fails the test at once instead of waiting out the 10 s limit.
        NetworkApi.with(this).signInData(RequestCallback({ bean = it }, { error(it.errMsg) }))
        TestBackend.await { bean != null }
        return bean!!
    }

    /** Waits for the popup of this title, then taps its button. */
    private fun press(title: String, button: Int = R.id.tv_primary) {
        // Queried afresh on each call, since the popup with this title may not exist yet when the
        // lambda is made.
        val popup = { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<TextView>(R.id.tv_title)?.text == title } }
        TestBackend.await { popup() != null }
        // Popups follow one another quickly; without the reset the click throttle would drop the
        // tap.
        ClickUtil.reset()
        popup()!!.findViewById<View>(button).performClick()
    }

    @Test
    fun homeSignsTodayThroughVideoBindPhoneCaptchaAndWithdrawThenGoesOnWithItsFlow() {
        press("每日签到领现金")
        // the config's default ad step: the account dialog, then the reward video
        press("签到奖励待入账")
        press("绑定支付宝")
        // then the one-tap phone check, the captcha and both withdraw phases
        press("提现成功")
        // The toast is the last step, so once it appears the payment and the calendar event are in
        // place.
        TestBackend.await { ShadowToast.getTextOfLatestToast() == "已成功添加至日历" }
        assertTrue(withdraw.boundZfb && withdraw.phoneVerified)
        // single(): exactly one payment, 0.3 through Alipay.
        assertTrue(withdraw.paid.single().endsWith("支付宝 0.3"))
        assertTrue(calendarEventAdded("签到提醒"))
        // Read back through the app's own API, so the backend must have stored today's sign-in.
        assertEquals(1, signInData().daily_gold[0].is_signed)
        // the home's flow after the sign-in: Alipay is bound now, so the Alipay lottery's entry comes first
        TestBackend.await { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<TextView>(R.id.tv_title)?.text == "支付宝现金抽奖" } }
    }
}
