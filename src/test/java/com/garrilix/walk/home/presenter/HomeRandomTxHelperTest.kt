package com.garrilix.walk.home.presenter

import android.view.View
import android.widget.TextView
import backend.Backend
import backend.WithdrawArea
import com.garrilix.common.bean.walk.MainHeaderTaskBean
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
import unnamed.AdConfigHolder
import unnamed.RequestCallback
import unnamed.UserManager

/** The home's random cash withdraw, shown on the home screen as its page does. */
@RunWith(RobolectricTestRunner::class)
class HomeRandomTxHelperTest {
    private lateinit var home: ActivityController<HomeActivity>
    private val withdraw get() = Backend.state(UserManager.getInstance().getUserId(), WithdrawArea.State::class.java)

    @Before
    fun setUp() {
        TestBackend.start()
        TestBackend.dropPresenters()
        readyWithdrawDevice()
        home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        TestBackend.await { AdConfigHolder.config.reward_code_id.isNotEmpty() }
    }

    @After
    fun tearDown() {
        HomeRandomTxHelper.getInstance().unregisterEventBus()
        home.destroy()
    }

    /** Waits for the popup holding this view (and this title), then taps the view. */
    private fun press(button: Int, title: String? = null) {
        val popup = { ShadowDialog.getShownDialogs().lastOrNull { d ->
            d.isShowing && d.findViewById<View>(button) != null && (title == null || d.findViewById<TextView>(R.id.tv_title)?.text == title) } }
        TestBackend.await { popup() != null }
        ClickUtil.reset()
        popup()!!.findViewById<View>(button).performClick()
    }

    @Test
    fun openedOfferIsPaidAfterVideoBindPhoneAndCaptchaThenTheReminderIsKept() {
        var task: MainHeaderTaskBean? = null
        NetworkApi.with(this).randomTxTask(RequestCallback({ task = it }, { error(it.errMsg) }))
        TestBackend.await { task != null }
        val results = mutableListOf<Int>()
        val page = home.get().supportFragmentManager.fragments.first()
        HomeRandomTxHelper.getInstance().showRandomTxDialog(home.get(), page, task) { results += it }
        press(R.id.openIv)
        // the account dialog, the reward video, then the Alipay bind
        press(R.id.tv_primary, "签到奖励待入账")
        press(R.id.tv_primary, "绑定支付宝")
        // then the one-tap phone check, round 1, the captcha and round 2
        press(R.id.tv_primary, "提现成功")
        TestBackend.await { calendarEventAdded("签到提醒") }
        assertEquals(listOf(2), results)
        assertTrue(withdraw.boundZfb && withdraw.phoneVerified)
        assertTrue(withdraw.paid.single().endsWith("支付宝 " + task!!.money))
    }
}
