/*
 * Runs GuideHomeHelper's new-user guide on a RedEnvelopesActivity and follows it through the
 * events it posts. The page is built in a field initializer after the backend starts and an ad
 * config is requested, so each test first waits for reward_code_id. This class subscribes to four
 * event types and collects them in arrival order. The first test walks the new-user packet, the
 * RTA step and sign-in, then checks that a repeat start adds nothing. The second joins the limited
 * challenge and checks that coach marks are enabled. tearDown unregisters this class and
 * GuideMainUtils from EventBus.
 */
package com.garrilix.walk.guide

import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import com.garrilix.answer.mvvm.ui.activity.AnswerQYActivity
import backend.AdArea
import backend.Backend
import backend.FlowArea
import backend.WalletArea
import com.garrilix.common.event.GoldSource
import com.garrilix.common.event.GuideEnableEvent
import com.garrilix.common.event.RewardGoldEvent
import com.garrilix.common.event.SignInEvent
import com.garrilix.common.event.ZfbRtaEvent
import com.garrilix.common.network.TestBackend
import com.garrilix.common.utils.ClickUtil
import com.garrilix.walk.R
import com.garrilix.walk.dialog.RedPacketDialogFragment
import com.garrilix.walk.plays.activity.RedEnvelopesActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import unnamed.AdConfigBean
import unnamed.AdConfigHolder
import unnamed.SpUtils
import unnamed.UserManager

/** The new-user guide chain, as NewHomeStepView's updateGuideState starts it (here on a page without the home's own). */
@RunWith(RobolectricTestRunner::class)
class GuideHomeHelperTest {
    private val events = mutableListOf<Any>()
    /**
     * The also block runs before setup(), so the backend is up and the ad config requested by the
     * time the activity is created.
     */
    private val home = Robolectric.buildActivity(RedEnvelopesActivity::class.java).also {
        TestBackend.start()
        TestBackend.dropPresenters()
        ClickUtil.reset()
        AdConfigHolder.config = AdConfigBean()
        AdConfigHolder.requestConfig()
    }.setup()

    @Subscribe fun onGold(e: RewardGoldEvent) { events += e }
    @Subscribe fun onRta(e: ZfbRtaEvent) { events += e }
    @Subscribe fun onSignIn(e: SignInEvent) { events += e }
    @Subscribe fun onEnable(e: GuideEnableEvent) { events += e }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        EventBus.getDefault().unregister(GuideMainUtils)
        home.destroy()
    }

    @Test
    fun newUserPacketThroughTheVideoThenRtaThenSignIn() {
        TestBackend.await { AdConfigHolder.config.reward_code_id.isNotEmpty() }
        val uid = UserManager.getInstance().getUserId()
        assertEquals(1, AdConfigHolder.mAppConfigBean.userData!!.isNew)
        AdConfigHolder.mAppConfigBean.zfb_rta_switch = true
        // Registering only now keeps the event list to what the guide posts from here on.
        EventBus.getDefault().register(this)
        val helper = GuideHomeHelper.getInstance(home.get())
        helper.showGuideIfNeeded()
        TestBackend.await { events.isNotEmpty() }

        // The first start posts just one event, 3000 gold from NEWER_RED. It marks the packet
        // shown in memory and in SpUtils, clears isNew and credits 3000 gold to the user's flow
        // state.
        val gold = events.single() as RewardGoldEvent
        assertEquals("3000" to GoldSource.NEWER_RED, gold.gold to gold.source)
        assertTrue(GuideHomeHelper.isNewUserRedShown() && SpUtils.getBoolean("KEY_NEW_USER_RED", false))
        assertEquals(0, AdConfigHolder.mAppConfigBean.userData!!.isNew)
        assertEquals(3000L, Backend.state(uid, FlowArea.State::class.java).gold)
        // the video was the new-user gift's: its eCPM reports carry that module label
        assertTrue(Backend.state(uid, AdArea.State::class.java).reports.any { it.endsWith("新人好礼") })

        // the packet's dialog declined: the reward ad 24004, then the RTA step, then the sign-in
        helper.showNewUserRedPacketDialog()
        // Closing the reopened packet dialog through tv_close brings a second event, a
        // ZfbRtaEvent, since zfb_rta_switch was turned on above.
        TestBackend.await { dialog() != null }
        dialog()!!.requireView().findViewById<View>(R.id.tv_close).performClick()
        TestBackend.await { events.size == 2 }
        assertTrue(events[1] is ZfbRtaEvent)
        // the home's RTA step ends in its next guide update, which finishes the chain
        helper.showGuideIfNeeded()
        // The third event must be a sign-in that succeeded within the home flow; a further start
        // leaves the count at 3.
        val signIn = events[2] as SignInEvent
        assertTrue(signIn.isSignSuccess() && signIn.isHomeFlow())

        // a second start does nothing
        helper.showGuideIfNeeded()
        assertEquals(3, events.size)
    }

    @Test
    fun signUpOpensTheChallengeAndEnablesTheCoachMarks() {
        TestBackend.await { AdConfigHolder.config.reward_code_id.isNotEmpty() }
        // With bmCgStatus at 1, joining from the limited-activity dialog posts an enabling
        // GuideEnableEvent and sets GuideMainUtils.isGuideEnabled. It also raises the status to 2,
        // turns the home guide off and starts AnswerQYActivity.
        Backend.state(UserManager.getInstance().getUserId(), WalletArea.State::class.java).bmCgStatus = 1
        EventBus.getDefault().register(this)
        // A launcher under the key "quiz" with an empty result callback, passed so
        // showLimitedActivityDialog has one to launch with.
        val launcher = home.get().activityResultRegistry.register("quiz", ActivityResultContracts.StartActivityForResult()) {}
        GuideHomeHelper.getInstance(home.get()).showLimitedActivityDialog(launcher)
        ShadowDialog.getShownDialogs().last { it.isShowing }.findViewById<View>(R.id.tv_join).performClick()
        TestBackend.await { events.isNotEmpty() }

        assertTrue((events.single() as GuideEnableEvent).isEnable() && GuideMainUtils.isGuideEnabled)
        assertEquals(2, AdConfigHolder.mAppConfigBean.userData!!.bmCgStatus)
        assertFalse(GuideHomeHelper.shouldShowHomeGuide())
        TestBackend.started(AnswerQYActivity::class.java)
    }

    /**
     * Finds the packet dialog by its fragment tag; null until it has been added.
     */
    private fun dialog() = (home.get() as FragmentActivity).supportFragmentManager
        .findFragmentByTag("RedPacketDialog") as RedPacketDialogFragment?
}
