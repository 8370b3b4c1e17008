/*
 * Exercises three reward-video presenters against TestBackend and the ad SDK object from
 * TTAdManagerHolder, with a RedEnvelopesActivity as host. Before each test the presenters are
 * dropped, the backend started, and the ad config cleared and fetched until its reward code id
 * arrives; the test also registers on EventBus to collect every posted event. After each test it
 * unregisters and clears the SDK switches. Results are read from the events list, from the user's
 * AdArea state on the backend (gold, reports, code slot) and from counts of StatisticsManager log
 * lines.
 */
package com.garrilix.ad.msdk.presenter

import android.os.Looper.getMainLooper
import backend.AdArea
import backend.Backend
import com.garrilix.common.app.AdShowState
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.walk.YunDongEvent
import com.garrilix.common.dialog.LoadingDialog
import com.garrilix.common.event.CallbackType
import com.garrilix.common.event.HomeSignRewardEvent
import com.garrilix.common.event.RedPacketRewardEvent
import com.garrilix.common.event.RewardNotVerifiedEvent
import com.garrilix.common.network.TestBackend
import com.garrilix.common.utils.ClickUtil
import com.garrilix.walk.plays.activity.RedEnvelopesActivity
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import unnamed.AdConfigBean
import unnamed.AdConfigHolder
import unnamed.HomeRepo
import unnamed.SpUtils
import unnamed.TTAdManagerHolder
import unnamed.UserManager
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RewardPresentersTest {
    private val events = mutableListOf<Any>()
    private lateinit var act: RedEnvelopesActivity
    /**
     * A getter, so each access reads the state of whichever user id is signed in at that moment.
     */
    private val state get() = Backend.state(UserManager.getInstance().getUserId(), AdArea.State::class.java)

    /**
     * Subscribing to Any collects every event posted while registered, in posting order, so tests
     * can assert the sequence of event classes.
     */
    @Subscribe
    fun onEvent(event: Any) {
        events += event
    }

    @Before
    fun start() {
        TestBackend.dropPresenters()
        ClickUtil.reset()
        TestBackend.start()
        AdConfigHolder.config = AdConfigBean()
        EventBus.getDefault().register(this)
        act = Robolectric.buildActivity(RedEnvelopesActivity::class.java).setup().get()
        AdConfigHolder.requestConfig()
        // Waits for the default slot 9010001, the one the tests return to through refreshConfig.
        TestBackend.await { AdConfigHolder.config.reward_code_id == "9010001" }
    }

    @After
    fun stop() {
        EventBus.getDefault().unregister(this)
        // Clears every switch the tests set on the SDK object, so none carries over into the next
        // test.
        TTAdManagerHolder.get().apply { viewerSkips = false; rewardInvalid = false; closeAfterMillis = 0; adsNotReady = false }
    }

    /**
     * Two seconds of main-looper time let delayed load retries, shows and closes run to their end.
     */
    private fun idle() = shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2))

    /**
     * Matches the event name followed by a space, so counting count_reward_video_load does not
     * also count count_reward_video_load_success.
     */
    private fun stats(event: String) = ShadowLog.getLogsForTag("StatisticsManager").count { it.msg.startsWith("$event ") }

    /** The backend serves the user another code slot (or gold switch); the app fetches its config again. */
    private fun refreshConfig(codeId: String) {
        state.codeId = codeId
        AdConfigHolder.config = AdConfigBean()
        AdConfigHolder.requestConfig()
        TestBackend.await { AdConfigHolder.config.reward_code_id == codeId }
    }

    /**
     * One forced show per presenter; each takes a callback run from the presenter's success(), so
     * the tests count payouts the same way for both.
     */
    private val forceShows = listOf<(() -> Unit) -> Unit>(
        { paid ->
            RewardSingleNewPresenter.getInstance(act).withForceShow(true).showRewardVideo(act, CallbackType.NEW_USER_GIFT,
                object : RewardSingleNewPresenter.RewardCallback { override fun success() = paid() })
        },
        { paid ->
            RewardXrhlSinglePresenter.getInstance(act).withForceShow(true).showRewardVideo(act, CallbackType.SIGN_WITHDRAW,
                object : RewardXrhlSinglePresenter.RewardCallback { override fun success() = paid() })
        })

    @Test
    fun preloadRetriesThreeTimesAndReportsLoadEvents() {
        RewardSinglePresenter.getInstance(act)
        RewardSingleNewPresenter.getInstance(act)
        assertFalse(RewardXrhlSinglePresenter.getInstance(act).isLoadSuccess())
        idle()
        assertTrue(RewardXrhlSinglePresenter.getInstance(act).isLoadSuccess())
        // After idle each of the three preloads has loaded once and succeeded: 3 loads, 3
        // successes, 0 failures.
        assertEquals(listOf(3, 3, 0), listOf("load", "load_success", "load_fail").map { stats("count_reward_video_$it") })

        TestBackend.dropPresenters()
        refreshConfig("9019999")
        RewardSinglePresenter.getInstance(act)
        RewardSingleNewPresenter.getInstance(act)
        RewardXrhlSinglePresenter.getInstance(act)
        idle()
        // Under slot 9019999 every load fails: loads rise from 3 to 12, nine more, three per
        // presenter, with 3 failures while successes stay at 3.
        assertEquals(listOf(12, 3, 3), listOf("load", "load_success", "load_fail").map { stats("count_reward_video_$it") })
        assertFalse(RewardXrhlSinglePresenter.getInstance(act).isLoadSuccess())
    }

    @Test
    fun rewardSinglePaysByCallbackType() {
        val presenter = RewardSinglePresenter.getInstance(act)
        presenter.setTaskInfo(YunDongEvent.POSITION_STEP, "t1", "d1")
        // A loading dialog shows while the ad is prepared and is dismissed by the end of idle.
        presenter.showRewardVideo(1005, act)
        assertTrue(ShadowDialog.getLatestDialog() is LoadingDialog && ShadowDialog.getLatestDialog().isShowing)
        idle()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        presenter.showRewardVideo(12000, act)
        idle()
        presenter.showRewardVideo(21000, act)
        idle()
        // Each callback type posts its own event: 1005 a HomeSignRewardEvent, 12000 a
        // RedPacketRewardEvent, 21000 a YunDongEvent carrying the shown ad's eCPM.
        assertEquals(listOf(HomeSignRewardEvent::class, RedPacketRewardEvent::class, YunDongEvent::class), events.map { it::class })
        assertEquals("1280", (events[2] as YunDongEvent).ecpm)
        assertEquals(3, SpUtils.getInt("KEY_SHOW_VIDEO_TIMES", 0))

        // Gives task t1, set by setTaskInfo above, a reward of 50; type 2000 then pays it through
        // the listener's onGoldResult and adds it to the user's gold.
        state.taskGold["t1"] = 50
        var gold: GoldBean? = null
        presenter.setListener(object : HomeRepo {
            override fun onGoldResult(bean: GoldBean, msg: String) {
                gold = bean
            }
        })
        presenter.showRewardVideo(2000, act)
        idle()
        TestBackend.await { gold != null }
        assertEquals(50, gold!!.gold)
        assertEquals(50, state.gold)

        // With the viewer skipping, the reward is not verified and a RewardNotVerifiedEvent is
        // posted, yet the show still counts, taking KEY_SHOW_VIDEO_TIMES from 4 to 5.
        TTAdManagerHolder.get().viewerSkips = true
        presenter.showRewardVideo(1005, act)
        idle()
        assertTrue(events.last() is RewardNotVerifiedEvent)
        assertEquals(5, SpUtils.getInt("KEY_SHOW_VIDEO_TIMES", 0))
        // eCPM "1" on each show, "3" on each close (the code reports it for the skipped one too)
        TestBackend.await { state.reports.size == 10 }
        assertEquals(mapOf("1" to 5, "3" to 5), state.reports.groupingBy { it.substringBefore(' ') }.eachCount())
    }

    @Test
    fun forceShowPaysOncePerShowByNetworkOrAtOnce() {
        // Runs the same scenario once for each presenter; paid counts within one presenter's run.
        for (show in forceShows) {
            var paid = 0
            // pangle pays on close, ks on reward arrived; the config moves the user to ks after the first show
            for ((i, network) in listOf("pangle", "pangle", "ks").withIndex()) {
                idle()
                val shown = stats("count_reward_video_load_show")
                show { paid++ }
                // up to the ad's show task (a network reply may be queued before it), not its close
                while (stats("count_reward_video_load_show") == shown) ShadowLooper.runMainLooperOneTask()
                assertEquals("$network show $i", i + if (network == "ks") 1 else 0, paid)
                idle()
                assertEquals(i + 1, paid)
                if (i == 0) refreshConfig("9010002")
            }
            refreshConfig("9010001")
            idle()

            // With goldSwitch 1, and then with adFree set, the show pays at once without playing:
            // paid goes from 3 to 5 while the show count keeps its saved value.
            val shows = SpUtils.getInt("KEY_SHOW_VIDEO_TIMES", 0)
            state.goldSwitch = 1
            refreshConfig("9010001")
            show { paid++ }
            state.goldSwitch = 0
            refreshConfig("9010001")
            AdShowState.instance.adFree = true
            show { paid++ }
            AdShowState.instance.adFree = false
            assertEquals(5, paid)
            assertEquals(shows, SpUtils.getInt("KEY_SHOW_VIDEO_TIMES", 0))
        }
    }

    @Test
    fun loadErrorEndsInErrorPathAndNextShowLoadsAgain() {
        // Under the failing slot both preloads fail, so the forced shows find no ad and must load
        // again.
        refreshConfig("9019999")
        RewardSingleNewPresenter.getInstance(act)
        RewardXrhlSinglePresenter.getInstance(act)
        idle()
        var paid = 0
        for (show in forceShows) {
            show { paid++ }
            idle()
            // The loading dialog is closed once the failed show gives up.
            assertFalse(ShadowDialog.getLatestDialog().isShowing)
        }
        assertEquals(0, paid)
        // each presenter: its preload and the show each fail after three loads
        assertEquals(4, stats("count_reward_video_load_fail"))
        // Back on the default slot, the next show of each presenter loads again and pays once,
        // giving 2.
        refreshConfig("9010001")
        for (show in forceShows) {
            show { paid++ }
            idle()
        }
        assertEquals(2, paid)
    }

    @Test
    fun finishReportsTheShownAdThoughTheNextLoadsBeforeItCloses() {
        val single = RewardSinglePresenter.getInstance(act)
        idle()
        // the show's reload fills the ks slot while the viewer keeps the pangle ad open
        refreshConfig("9010002")
        TTAdManagerHolder.get().closeAfterMillis = 1000
        single.showRewardVideo(21000, act)
        idle()
        // The event carries the eCPM of the ad that was shown, not of the ad loaded while it
        // stayed open.
        assertEquals("1280", events.filterIsInstance<YunDongEvent>().single().ecpm)
        // Waits for at least the show and finish reports; only their first two words, eCPM and
        // code id, are compared, and sorted first.
        TestBackend.await { state.reports.size >= 2 }
        // the show and the finish reports are separate requests, which may land in either order
        assertEquals(listOf("1 9010001", "3 9010001"), state.reports.map { it.split(' ').take(2).joinToString(" ") }.sorted())
    }

    @Test
    fun invalidRewardPaysNothing() {
        // With rewards marked invalid, nothing pays: the single presenter's show posts one
        // RewardNotVerifiedEvent and no other event follows from the forced shows.
        TTAdManagerHolder.get().rewardInvalid = true
        RewardSinglePresenter.getInstance(act).showRewardVideo(1005, act)
        var paid = 0
        for (show in forceShows) {
            idle()
            show { paid++ }
        }
        idle()
        assertEquals(0, paid)
        assertEquals(listOf(RewardNotVerifiedEvent::class), events.map { it::class })
    }

    @Test
    fun adsNeverReadyCloseTheLoadingDialogAfterTheLastRound() {
        // When ads never become ready, each of the three show paths still closes its loading
        // dialog after its last load round.
        TTAdManagerHolder.get().adsNotReady = true
        val single: (() -> Unit) -> Unit = { RewardSinglePresenter.getInstance(act).showRewardVideo(1005, act) }
        for (show in forceShows + single) {
            show {}
            idle()
            assertFalse(ShadowDialog.getLatestDialog().isShowing)
        }
    }
}
