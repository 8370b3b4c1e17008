/*
 * Runs a red-envelope rain from the walk red home to its result. setUp opens the home, waits until
 * it shows three chances, taps start and builds BaseReplaceFragmentActivity from the intent the
 * home started for a result. rainAndTap goes through the countdown, taps falling packets on the
 * falling view and returns the result dialog. The tests then either take the reward video, which
 * pays gold and red into the backend rain state, or cancel, which pays nothing. After each test
 * the host is destroyed, then the home.
 */
package com.garrilix.walk.redenveloprain.fragment

import android.app.Dialog
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import backend.Backend
import backend.RedRainArea
import com.garrilix.common.network.TestBackend
import com.garrilix.common.utils.ClickUtil
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.R
import com.garrilix.walk.dialog.ShowGoldDialogFragment
import com.garrilix.walk.redenveloprain.activity.RedHomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.UserManager
import java.time.Duration

/** The falling page, opened as the walk red home opens it: in BaseReplaceFragmentActivity, through the home's launcher. */
@RunWith(RobolectricTestRunner::class)
class RedEnvelopRainFallingFragmentTest {
    private lateinit var home: ActivityController<RedHomeActivity>
    private lateinit var host: ActivityController<BaseReplaceFragmentActivity>
    private lateinit var fragment: RedEnvelopRainFallingFragment
    /**
     * Read again on each access, so assertions see the current backend rain state for the
     * signed-in user.
     */
    private val rain get() = Backend.state(UserManager.getInstance().getUserId(), RedRainArea.State::class.java)

    @Before
    fun setUp() {
        home = RedHomeFragmentTest.openHome()
        val db = home.get().supportFragmentManager.fragments.filterIsInstance<RedHomeFragment>().single().mDatabind
        // Start is tapped only once the home shows three chances, that is, after its data has
        // loaded.
        TestBackend.await { db.tvRemain.text == "剩余3次机会" }
        db.ivStart.performClick()
        // The host is built from the intent the home started, so the falling page gets the extras
        // the app passes.
        host = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, shadowOf(home.get()).nextStartedActivityForResult.intent).setup()
        fragment = host.get().supportFragmentManager.fragments.filterIsInstance<RedEnvelopRainFallingFragment>().single()
    }

    /** The view models hear reward videos on the app's EventBus until their pages are gone. */
    @After
    fun tearDown() {
        host.destroy()
        home.destroy()
    }

    /** Ready, go, the rain with its countdown: taps n packets, and answers the result dialog that follows. */
    private fun rainAndTap(n: Int): Dialog {
        val db = fragment.mDatabind
        // 150 ms of main-looper time moves the ready phase on; the countdown image must already be
        // visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150))
        assertEquals(View.VISIBLE, db.ivCountdown.visibility)
        // Waits for the countdown image to reach 266 dp, converted to px for this screen.
        TestBackend.await { db.ivCountdown.layoutParams.width == ScreenUtils.dp2px(fragment.context, 266f) }
        TestBackend.await { db.layoutRainTimer.visibility == View.VISIBLE }
        // Starting the rain used one of the three chances shown in setUp.
        assertEquals(2, rain.chances)
        // The rain's countdown text starts at 10.
        assertEquals("10", db.tvCountdown.text.toString())
        val view = db.redPacketFallingView
        repeat(n) {
            // Only packets with y above 0 count as on screen, so the loop waits for one before
            // each tap.
            TestBackend.await { view.items.any { it.y > 0 } }
            val item = view.items.first { it.y > 0 }
            // A down event offset 4 px from the packet's x and y is the tap; each hit adds a "+1"
            // TextView as the last child of flyAnimView.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, item.x + 4, item.y + 4, 0))
            assertEquals("+1", (db.flyAnimView.getChildAt(db.flyAnimView.childCount - 1) as TextView).text)
        }
        TestBackend.await { db.layoutResult.visibility == View.VISIBLE }
        // The result shows the tap count, for example "+3" after three taps.
        assertEquals("+$n", db.tvResultCount.text.toString())
        // The returned dialog is the latest one, taken once its cancel button is shown.
        TestBackend.await { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_cancel)?.isShown == true }
        return ShadowDialog.getLatestDialog()
    }

    @Test
    fun theRewardVideoPaysTheTaps() {
        rain.rains = 2
        rainAndTap(3).findViewById<View>(R.id.btn_confirm).performClick()
        // a real ad plays for seconds; the stand-in's ends at once, within the gold dialog's click guard
        ClickUtil.reset()
        TestBackend.await { fragment.childFragmentManager.fragments.any { it is ShowGoldDialogFragment && it.isResumed } }
        val gold = fragment.childFragmentManager.fragments.filterIsInstance<ShowGoldDialogFragment>().single().requireDialog()
        // After three taps the gold dialog and the backend both show 35. Red rises to 0.03,
        // compared with a 1e-9 tolerance because it is a double.
        assertEquals("+35金币", gold.findViewById<TextView>(R.id.tv_gold).text)
        assertEquals(35, rain.gold)
        assertEquals(0.03, rain.red, 1e-9)
        TestBackend.await { ShadowToast.getTextOfLatestToast() == "恭喜完成提现任务！\n返回每日任务列表可领取提现奖励" }
        gold.findViewById<View>(R.id.btn_receive).performClick()
        // Receiving the gold finishes the falling page's host.
        assertTrue(host.get().isFinishing)
    }

    @Test
    fun cancelLeavesUnpaid() {
        // With no taps, cancelling finishes the host and backend gold stays at 0.
        rainAndTap(0).findViewById<View>(R.id.btn_cancel).performClick()
        assertTrue(host.get().isFinishing)
        assertEquals(0, rain.gold)
    }
}
