/*
 * Exercises the red-envelope rain page inside HomeActivity against the test backend. The test
 * changes the per-user rain, ad and withdraw state directly, then refreshes the page or delivers a
 * falling-page result to it, and reads the outcome from the views, dialogs, toasts and home-page
 * events. open() switches the home to the red page and waits for the four task rows, and each tap
 * first resets ClickUtil. Dialogs from other pages can also be showing, so dialogs are found by a
 * view id they hold rather than by which one is latest.
 */
package com.ralrolio.common_business.redenveloprain.fragment

import android.app.Activity
import android.content.Intent
import android.telephony.TelephonyManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.AdArea
import backend.Backend
import backend.RedRainArea
import backend.WithdrawArea
import com.garrilix.common.bean.walk.HomeViewPageEvent
import com.garrilix.common.network.TestBackend
import com.garrilix.common.utils.ClickUtil
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.home.activity.HomeActivity
import com.ralrolio.common_business.R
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
import org.robolectric.shadows.ShadowToast
import unnamed.SpUtils
import unnamed.UserManager

/** The red-envelope rain home, HomeActivity's red page. */
@RunWith(RobolectricTestRunner::class)
class RedEnvelopRainFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Ids of the home-page events received while the test is subscribed, cleared once the red page
     * is open.
     */
    private val pages = mutableListOf<Int>()
    private lateinit var home: ActivityController<HomeActivity>
    private val user get() = UserManager.getInstance().getUserId()
    /**
     * Like withdraw below, a getter that looks the state up again on each read, so edits made by
     * the test and changes made by the backend are both visible.
     */
    private val red get() = Backend.state(user, RedRainArea.State::class.java)
    private val withdraw get() = Backend.state(user, WithdrawArea.State::class.java)

    @Subscribe
    fun onPage(event: HomeViewPageEvent) {
        pages += event.page
    }

    @Before
    fun setUp() {
        TestBackend.start()
        // Called before any activity is built.
        TestBackend.dropPresenters()
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        // home is set only in open(), so every test must open the page before teardown.
        home.destroy()
    }

    private fun open(): RedEnvelopRainFragment {
        home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        // Posting the red-page event switches HomeActivity to the rain page; pages is cleared
        // after it so that this switch is not counted as a task's navigation.
        EventBus.getDefault().post(HomeViewPageEvent(HomeViewPageEvent.HOME_RED))
        pages.clear()
        val fragment = home.get().supportFragmentManager.fragments.filterIsInstance<RedEnvelopRainFragment>().single()
        // Four task rows show that the rain info has loaded.
        TestBackend.await { fragment.mDatabind.recycler.adapter!!.itemCount == 4 }
        return fragment
    }

    private fun text(view: TextView) = view.text.toString()

    /** The showing dialog that holds a view of this id (dialogs of other tests' pages may show too). */
    private fun dialogWith(id: Int) = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }

    private fun tap(view: View) {
        // Resets ClickUtil before every click, so taps made one after another in a test are each
        // handled.
        ClickUtil.reset()
        view.performClick()
    }

    /** The action button of the task row of this kind (renWuId). */
    private fun taskAction(fragment: RedEnvelopRainFragment, kind: Int): TextView {
        // The recycler is measured and laid out by hand so that its rows exist as children; row
        // index kind - 1 assumes the rows are in kind order 1 to 4.
        fragment.mDatabind.recycler.measure(0, 0)
        fragment.mDatabind.recycler.layout(0, 0, 1000, 2000)
        return (fragment.mDatabind.recycler.getChildAt(kind - 1) as android.view.ViewGroup).findViewById(R.id.item_action_tv)
    }

    @Test
    fun homeShowsTheAccountAndARainStartsThenCoolsDown() {
        red.red = 37.5
        val fragment = open()
        // 37.5 shows as 37.50, and the gap to the 100 threshold is 100 - 37.5 = 62.50; the count
        // of 3 chances comes from the default state.
        assertEquals("37.50", text(fragment.mDatabind.moneyTv))
        assertEquals("剩余3次机会", text(fragment.mDatabind.timesTv))
        assertEquals("离提现100元仅差62.50元", text(fragment.mDatabind.chaTv))
        assertEquals("(账户金额将于7天后失效)", text(fragment.mDatabind.expireTv))
        assertEquals("抢红包赢100元", text(fragment.mDatabind.redTv))
        assertTrue(fragment.mDatabind.submitBtn.isEnabled)

        tap(fragment.mDatabind.submitBtn)
        // The submit tap opens the falling page; the test waits until that start is recorded and
        // then takes its intent.
        TestBackend.await { shadowOf(app).peekNextStartedActivity() != null }
        val rain = TestBackend.started(BaseReplaceFragmentActivity::class.java)
        // the rain used a chance and the cooldown runs; the falling page's result refreshes the home
        red.chances--
        red.coolUntil = System.currentTimeMillis() + 30_000
        // Delivers RESULT_OK to the home as if the falling page had returned, which makes the home
        // fetch its state again.
        shadowOf(home.get()).receiveResult(rain, Activity.RESULT_OK, null)
        // During the 30 s cooldown the label becomes a countdown ending in "until you can grab",
        // the button is disabled and the chances read 2.
        TestBackend.await { text(fragment.mDatabind.redTv).endsWith("后可抢") }
        assertFalse(fragment.mDatabind.submitBtn.isEnabled)
        assertEquals("剩余2次机会", text(fragment.mDatabind.timesTv))
        // Clearing the cooldown on the backend must bring back the normal label and enable the
        // button without a new result.
        red.coolUntil = 0
        TestBackend.await { text(fragment.mDatabind.redTv) == "抢红包赢100元" }
        assertTrue(fragment.mDatabind.submitBtn.isEnabled)
        // a rain left and no cooldown: the falling page's result offers the next one
        tap(fragment.mDatabind.submitBtn)
        shadowOf(home.get()).receiveResult(TestBackend.started(BaseReplaceFragmentActivity::class.java), Activity.RESULT_OK, null)
        // With chances left and no cooldown, the result brings up a dialog whose confirm button
        // reads "keep grabbing".
        TestBackend.await { dialogWith(R.id.btn_confirm)?.findViewById<TextView>(R.id.btn_confirm)?.text == "继续抢" }
    }

    @Test
    fun tasksAreStartedByKindThenReceived() {
        // Adds tab id 21 to the home tabs in this user's ad config before the page opens.
        Backend.state(user, AdArea.State::class.java).tabs.add(21)
        val fragment = open()
        tap(taskAction(fragment, 1))
        tap(taskAction(fragment, 3))
        // Kinds 1 and 3 switch the home page instead of starting anything, in that order.
        assertEquals(listOf(HomeViewPageEvent.HOME_CCY_PAGE, HomeViewPageEvent.HOME_HBQ_PAGE), pages)
        tap(taskAction(fragment, 2))
        // Kind 2 starts a replace-fragment activity that carries a "fragment" extra.
        assertTrue(TestBackend.started(BaseReplaceFragmentActivity::class.java).hasExtra("fragment"))
        // the video task: its reward video finishes it
        tap(taskAction(fragment, 4))
        // Every task value becomes 1 once the reward video of kind 4 has run.
        TestBackend.await { red.tasks.values.all { it == 1 } }

        fragment.mViewModel.refreshInfo(0)
        // After a refresh the video row's action reads "claim".
        TestBackend.await { text(taskAction(fragment, 4)) == "领取" }
        tap(taskAction(fragment, 4))
        TestBackend.await { ShadowToast.getTextOfLatestToast() == "恭喜获得\n红包雨次数+1" }
        // Claiming shows a toast for one more rain and raises the chances from 3 to 4.
        TestBackend.await { text(fragment.mDatabind.timesTv) == "剩余4次机会" }
    }

    @Test
    fun signUpPopupBindsThenTheGuideShowsAndOverDialogsShowOnce() {
        // A user who has visited before gets the sign-up popup as soon as the page opens.
        red.visited = true
        val fragment = open()
        TestBackend.await { dialogWith(R.id.withdraw_iv) != null }
        val popup = dialogWith(R.id.withdraw_iv)!!
        // With no withdraw type stored yet, the popup uses its Alipay wording.
        assertEquals("获得支付宝打款到账资格", text(popup.findViewById(R.id.money_tv)))
        tap(popup.findViewById(R.id.withdraw_iv))
        // The sign fragment may be added to either the child or the parent fragment manager, so
        // both are searched.
        TestBackend.await { fragment.childFragmentManager.fragments.any { it is RedEnvelopRainSignFragment } || fragment.parentFragmentManager.fragments.any { it is RedEnvelopRainSignFragment } }
        assertTrue(withdraw.boundZfb && red.signed)
        // Binding Alipay stores withdraw type 2, the value that then selects this popup's Alipay
        // styling.
        assertEquals(2, SpUtils.getInteger("red_sign_withdraw_type", 0))

        // no rains and no tasks left: the "used up" dialog once, the sign-up popup after that
        red.chances = 0
        // Every task is marked 2 and no chances are left, which leaves nothing to grab or do
        // today.
        red.tasks.replaceAll { _, _ -> 2 }
        val title = com.garrilix.walk.R.id.tv_title
        // The same check is used both as a wait condition here and as a negative check at the end.
        val usedUp = { dialogWith(title)?.findViewById<TextView>(title)?.text == "今日红包雨次数已用完" }
        fragment.mViewModel.refreshInfo(0)
        TestBackend.await(usedUp)
        dialogWith(title)!!.findViewById<View>(com.garrilix.walk.R.id.tv_secondary).performClick()
        // The secondary button of the used-up dialog sends the user to the home main page.
        assertEquals(listOf(HomeViewPageEvent.HOME_MAIN_PAGE), pages)
        popup.dismiss()
        fragment.mViewModel.refreshInfo(0)
        TestBackend.await { dialogWith(R.id.withdraw_iv) != null }
        // After a second refresh only the sign-up popup returns, so the used-up dialog is shown
        // just once.
        assertFalse(usedUp())
    }

    @Test
    fun withdrawing100YuanGoesThroughChannelBindCheckAndSubmit() {
        red.red = 99.0
        val phone = shadowOf(app.getSystemService(TelephonyManager::class.java))
        phone.setSimState(TelephonyManager.SIM_STATE_READY)
        phone.setLine1Number("13800138000")
        val fragment = open()
        val withdrawButton = fragment.requireView().findViewById<View>(R.id.btn_withdraw)
        tap(withdrawButton)
        // At 99.0 the withdraw tap only shows a toast saying 1.00 is still missing (100 - 99).
        assertEquals("还差1.00元可以提现", ShadowToast.getTextOfLatestToast())

        // At exactly 100 the tap goes on to the channel step.
        red.red = 100.0
        fragment.mViewModel.refreshInfo(0)
        TestBackend.await { text(fragment.mDatabind.moneyTv).startsWith("100.0") }
        tap(withdrawButton)
        // no channel bound: the pay-type choice (Alipay first), then its bind
        TestBackend.await { dialogWith(R.id.confirm_view) != null }
        dialogWith(R.id.confirm_view)!!.findViewById<View>(R.id.confirm_view).performClick()
        TestBackend.await { dialogWith(com.garrilix.walk.R.id.tv_title)?.findViewById<TextView>(com.garrilix.walk.R.id.tv_title)?.text == "绑定支付宝" }
        // The bind dialog's primary button binds Alipay, which is confirmed by a toast.
        tap(dialogWith(com.garrilix.walk.R.id.tv_primary)!!.findViewById(com.garrilix.walk.R.id.tv_primary))
        TestBackend.await { ShadowToast.getTextOfLatestToast() == "支付宝绑定成功" }
        // the bind's refresh (type 1) signs the account in and answers with the whole account
        TestBackend.await { fragment.mViewModel.redInfoLive().value?.updateType == 1 }
        tap(withdrawButton)
        TestBackend.await { dialogWith(R.id.tv_withdraw_type) != null }
        // The third tap submits the withdrawal, and exactly one payment of 100.0 to Alipay is
        // recorded.
        assertTrue(withdraw.paid.single().endsWith("支付宝 100.0"))
        dialogWith(R.id.btn_close)!!.findViewById<View>(R.id.btn_close).performClick()
        // Closing the withdraw result dialog finishes the home activity.
        assertTrue(home.get().isFinishing)
    }
}
