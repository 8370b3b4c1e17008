/*
 * Drives the home's float task dialog and the queued gold dialog on a RedEnvelopesActivity built
 * fresh for each test. tapRow shows or reuses a HomeFloatDialogFragment, waits until its rows have
 * been set twice, scrolls to the row of a ruleId and clicks that row's action. The test then
 * checks the backend's withdraw and wallet state, toasts, shown dialogs, started activities and
 * the page events that onPage collects. setUp starts the backend before registering on EventBus
 * and building the page, and tearDown clears the ad-free flag, unregisters and destroys the page,
 * so the next test starts without them.
 */
package com.garrilix.walk.dialog

import android.view.View
import android.widget.TextView
import androidx.lifecycle.LiveData
import backend.Backend
import backend.WalletArea
import backend.WithdrawArea
import com.garrilix.common.app.AdShowState
import com.garrilix.common.bean.walk.HomeViewPageEvent
import com.garrilix.common.network.TestBackend
import com.garrilix.common.utils.ClickUtil
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.R
import com.garrilix.walk.home.activity.InnerSplashActivityNew
import com.garrilix.walk.plays.activity.RedEnvelopesActivity
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import unnamed.AdConfigHolder
import unnamed.UserManager

/** The home's dialogs, as the home step page shows them (here on a page without the home's own start flow). */
@RunWith(RobolectricTestRunner::class)
class HomeDialogsTest {
    /**
     * HomeViewPageEvent pages in the order they arrive, filled by onPage only while this test is
     * registered on EventBus.
     */
    private val pages = mutableListOf<Int>()
    private lateinit var home: ActivityController<RedEnvelopesActivity>
    /**
     * Both user and withdraw are getters, so each read fetches the current user id and that user's
     * withdraw state again, and edits made through withdraw reach the backend's state.
     */
    private val user get() = UserManager.getInstance().getUserId()
    private val withdraw get() = Backend.state(user, WithdrawArea.State::class.java)

    @Subscribe
    fun onPage(event: HomeViewPageEvent) {
        pages += event.page
    }

    @Before
    fun setUp() {
        TestBackend.start()
        TestBackend.dropPresenters()
        EventBus.getDefault().register(this)
        home = Robolectric.buildActivity(RedEnvelopesActivity::class.java).setup()
    }

    @After
    fun tearDown() {
        AdShowState.instance.adFree = false
        EventBus.getDefault().unregister(this)
        home.destroy()
    }

    /**
     * Takes the most recently shown dialog that is still showing and holds a view with this id, or
     * null when there is none, so it can be polled inside await.
     */
    private fun shown(id: Int) = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }

    private fun text(id: Int) = shown(id)?.findViewById<TextView>(id)?.text?.toString()

    /** Times the dialog's rows were set (LiveData's version starts at -1): it loads them when made and again on resume. */
    private fun loads(dialog: HomeFloatDialogFragment) =
        LiveData::class.java.getDeclaredMethod("getVersion").apply { isAccessible = true }.invoke(dialog.mViewModel.homeListLiveData) as Int + 1

    /** Shows the float dialog (or takes the one given) and taps the action of the row of this ruleId once both loads are in. */
    private fun tapRow(ruleId: Int, dialog: HomeFloatDialogFragment? = null, before: () -> Unit = {}, until: (String) -> Boolean = { true }): HomeFloatDialogFragment {
        val dialog = dialog ?: HomeFloatDialogFragment.newInstance().also { it.show(home.get().supportFragmentManager) }
        // Waits until the dialog is resumed and loads reports at least two settings of its rows,
        // one from creation and one from resume.
        TestBackend.await { dialog.isResumed && loads(dialog) >= 2 }
        val rows = dialog.mDatabind.recyclerView
        // Rows are 0-based, so ruleId n is at adapter position n - 1 (ruleId 5 is position 4);
        // scrolling there first lets RecyclerView bind a holder, since
        // findViewHolderForAdapterPosition gives null for a position that is not laid out.
        rows.scrollToPosition(ruleId - 1)
        lateinit var action: TextView
        // Polls until the row's action TextView exists and its text passes until; the view is kept
        // in action so the click below uses the same one.
        TestBackend.await {
            rows.findViewHolderForAdapterPosition(ruleId - 1)?.itemView?.findViewById<TextView>(R.id.item_action_tv)
                ?.also { action = it }?.let { until(it.text.toString()) } == true
        }
        ClickUtil.reset()
        // before runs after the row is found and just before the click, so any backend change it
        // makes falls between what the row shows and what the tap sends.
        before()
        action.performClick()
        return dialog
    }

    @Test
    fun floatTasksWithdrawAndRoute() {
        // The bound account, the verified phone and the ad-free flag are set before any tap, so
        // the withdraw rows reach the payout itself.
        withdraw.boundZfb = true
        withdraw.phoneVerified = true
        AdShowState.instance.adFree = true
        tapRow(5)
        // an offer the server no longer holds is refused, and said so
        tapRow(2, before = { withdraw.offers.remove("2") }) { it == "提现" }
        TestBackend.await { ShadowToast.getTextOfLatestToast() == "提现信息已失效" }
        tapRow(2) { it == "提现" }
        TestBackend.await { text(R.id.tv_paid_tips) == "0.10元已到账支付宝" }
        assertEquals(1, withdraw.paid.size)

        tapRow(3)
        // Row 3 posts a HOME_RED page event, row 4 starts RedEnvelopesActivity, and row 6 starts
        // InnerSplashActivityNew with KEY_TYPE 2.
        TestBackend.await { pages == listOf(HomeViewPageEvent.HOME_RED) }
        tapRow(4)
        TestBackend.started(RedEnvelopesActivity::class.java)
        tapRow(6)
        assertEquals(2, TestBackend.started(InnerSplashActivityNew::class.java).getIntExtra(InnerSplashActivityNew.KEY_TYPE, 0))

        // With lives at 0, the quiz row opens the energy dialog; its watch-video button gives the
        // success toast, starts BaseReplaceFragmentActivity and brings lives to 5.
        WalletArea.state(user).lives = 0
        val quiz = tapRow(1)
        TestBackend.await { shown(R.id.tv_watch_video) != null }
        shown(R.id.tv_watch_video)!!.findViewById<View>(R.id.tv_watch_video).performClick()
        TestBackend.await { ShadowToast.getTextOfLatestToast() == "免费领能量成功！" }
        TestBackend.started(BaseReplaceFragmentActivity::class.java)
        assertEquals(5, WalletArea.state(user).lives)

        // back from the quiz with no lives: the rows reload, and the energy popup serves the reloaded row
        WalletArea.state(user).lives = 0
        // Pausing and resuming the page makes the open dialog set its rows a third time; tapRow is
        // given that same dialog, so no second one is shown.
        home.pause().resume()
        TestBackend.await { loads(quiz) >= 3 }
        tapRow(1, quiz)
        TestBackend.await { shown(R.id.tv_watch_video) != null }
        shown(R.id.tv_watch_video)!!.findViewById<View>(R.id.tv_watch_video).performClick()
        TestBackend.started(BaseReplaceFragmentActivity::class.java)
    }

    @Test
    fun queueDialogShowsGoldAndReportsDismiss() {
        var dismissed = false
        val dialog = QueueDialogFragment.createFragment()
        dialog.setContent(GoldAnimContent("88"), 1)
        dialog.setOnDismissListener { dismissed = true }
        dialog.show(home.get().supportFragmentManager, "queue")
        // The first idle runs the pending posts so the gold text is bound; advancing the clock by
        // 2 seconds then lets the dialog dismiss itself and call the listener.
        ShadowLooper.idleMainLooper()
        assertEquals("+88金币", text(R.id.tv_anim_gold))
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertTrue(dismissed && !dialog.isShowing())
    }
}
