/*
 * Runs the home's random cash-withdraw offer on a live HomeActivity against TestBackend. setUp
 * prepares the withdraw device, builds the home and waits for the ad config to carry a reward code
 * id. The test taps the header's bottom-right tile and steps through the offer's dialogs in order
 * with press(). It then checks the backend's bind and paid state and that a calendar reminder was
 * added. tearDown unregisters the HomeRandomTxHelper singleton from EventBus before destroying the
 * home.
 */
package com.garrilix.walk.home.presenter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import backend.WithdrawArea
import com.garrilix.common.bean.walk.NewHomeMainUserInfo
import com.garrilix.common.network.TestBackend
import com.garrilix.common.network.calendarEventAdded
import com.garrilix.common.network.readyWithdrawDevice
import com.garrilix.common.utils.ClickUtil
import com.garrilix.walk.R
import com.garrilix.walk.home.activity.HomeActivity
import me.drakeet.multitype.MultiTypeAdapter
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import unnamed.AdConfigHolder
import unnamed.UserManager

/** The home's random cash withdraw, shown on the home screen as its page does. */
@RunWith(RobolectricTestRunner::class)
class HomeRandomTxHelperTest {
    private lateinit var home: ActivityController<HomeActivity>
    /**
     * Reads the withdraw state for the current user on each access, so it sees what the app wrote
     * during the flow.
     */
    private val withdraw get() = Backend.state(UserManager.getInstance().getUserId(), WithdrawArea.State::class.java)

    @Before
    fun setUp() {
        TestBackend.start()
        TestBackend.dropPresenters()
        readyWithdrawDevice()
        home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        // The home is built before this wait, and the test starts only once the config holds a
        // reward code id.
        TestBackend.await { AdConfigHolder.config.reward_code_id.isNotEmpty() }
    }

    @After
    fun tearDown() {
        // HomeRandomTxHelper is a singleton that outlives the activity, so its EventBus
        // registration is undone here, before the home is destroyed.
        HomeRandomTxHelper.getInstance().unregisterEventBus()
        home.destroy()
    }

    /** Waits for the popup holding this view (and this title), then taps the view. */
    private fun press(button: Int, title: String? = null) {
        // Matches the last showing dialog that contains the button. When a title is given, its
        // tv_title must equal it as well.
        val popup = { ShadowDialog.getShownDialogs().lastOrNull { d ->
            d.isShowing && d.findViewById<View>(button) != null && (title == null || d.findViewById<TextView>(R.id.tv_title)?.text == title) } }
        TestBackend.await { popup() != null }
        ClickUtil.reset()
        popup()!!.findViewById<View>(button).performClick()
    }

    @Test
    fun headerOfferIsPaidAfterVideoBindPhoneAndCaptchaThenTheReminderIsKept() {
        val fragment = home.get().supportFragmentManager.findFragmentByTag("home_page_0")!!
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        val header = { (list.adapter as MultiTypeAdapter).items.firstOrNull() as? NewHomeMainUserInfo }
        TestBackend.await { header()?.taskBeanList != null }
        // Exactly one header task must have type random_tx; its money is the amount expected in
        // the paid record at the end.
        val task = header()!!.taskBeanList!!.single { it.type == "random_tx" }
        list.measure(0, 0)
        // A 4000 px tall layout binds the header row, so its view holder exists for the tile tap.
        list.layout(0, 0, 1080, 4000)
        // the header's random cash tile: the home's HomeRandomDialogEvent opens the offer
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.task_lay_right_bottom).performClick()
        press(R.id.openIv)
        // the account dialog, the reward video, then the Alipay bind
        press(R.id.tv_primary, "签到奖励待入账")
        press(R.id.tv_primary, "绑定支付宝")
        // then the one-tap phone check, round 1, the captcha and round 2
        press(R.id.tv_primary, "提现成功")
        // Pressing the success dialog's primary button must add a calendar event titled with the
        // sign-in reminder.
        TestBackend.await { calendarEventAdded("签到提醒") }
        assertTrue(withdraw.boundZfb && withdraw.phoneVerified)
        assertTrue(withdraw.paid.single().endsWith("支付宝 " + task.money))
    }
}
