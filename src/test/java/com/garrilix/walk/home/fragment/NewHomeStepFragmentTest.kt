/*
 * Exercises the home screen end to end under Robolectric. Tests seed per-user backend state
 * through Backend.state and call start() to build HomeActivity. Most then wait until the list's
 * first item, the NewHomeMainUserInfo header, has loaded. From there they tap rows, tiles and
 * dialog views, post EventBus events and advance the main looper. Helpers find the list, the
 * header's tiles, task rows by rule_id and the dialogs now showing, and they lay the list out tall
 * first so view holders exist. Results are checked on screen and in the backend state the app
 * wrote back, such as gold, money and paid withdrawals.
 */
package com.garrilix.walk.home.fragment

import android.Manifest
import android.content.Intent
import android.os.BatteryManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import backend.AdArea
import backend.Backend
import backend.FlowArea
import backend.HomeArea
import backend.HomeFloatArea
import backend.NewUserArea
import backend.RedRainArea
import backend.WithdrawArea
import com.garrilix.answer.fragment.AnswerIdiomNewFragment
import com.garrilix.common.bean.walk.BaiYuanListBean
import com.garrilix.common.bean.walk.BaiYuanTKEvent
import com.garrilix.common.bean.walk.GoldCloseEvent
import com.garrilix.common.bean.walk.HomeTask
import com.garrilix.common.bean.walk.HomeViewPageEvent
import com.garrilix.common.bean.walk.MoneyWithDrawEvent
import com.garrilix.common.bean.walk.NewHomeMainUserInfo
import com.garrilix.common.bean.walk.VideoTaskInfo
import com.garrilix.common.bean.walk.YunDongEvent
import com.garrilix.common.event.BindZfbEvent
import com.garrilix.common.event.GoldEvent
import com.garrilix.common.event.ShowCpEvent
import com.garrilix.common.event.TaskContinueEvent
import com.garrilix.common.network.ApiClient
import com.garrilix.common.network.TestBackend
import com.garrilix.common.network.readyWithdrawDevice
import com.garrilix.common.utils.ClickUtil
import com.garrilix.cvideo.ui.fragment.ToolVideoListFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.R
import com.garrilix.walk.dialog.AtmWithDrawAddKFDialogFragment
import com.garrilix.walk.dialog.GoldDialogFragment
import com.garrilix.walk.dialog.MoneyWithdrawDialogFragment
import com.garrilix.walk.dialog.NewBYHongBaoDialogFragment
import com.garrilix.walk.dialog.NewLmkGoldResultDialogFragment
import com.garrilix.walk.dialog.NewYunDongRedDialogFragment
import com.garrilix.walk.dialog.RedPacketDialogFragment
import com.garrilix.walk.dialog.ShowGoldDialogFragment
import com.garrilix.walk.dialog.WithdrawSelectDialogFragment
import com.garrilix.walk.home.activity.HomeActivity
import com.garrilix.walk.plays.activity.HbyActivity
import com.garrilix.walk.plays.activity.RedEnvelopesActivity
import com.garrilix.walk.wxapi.WXEntryActivity
import com.ralrolio.common_business.redenveloprain.fragment.RedEnvelopRainFragment
import java.util.concurrent.TimeUnit
import me.drakeet.multitype.MultiTypeAdapter
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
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
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import unnamed.AdConfigHolder
import unnamed.SpUtils
import unnamed.UserManager

/** The app's home screen: HomeActivity's main page, NewHomeStepFragment with its presenter and view. */
@RunWith(RobolectricTestRunner::class)
class NewHomeStepFragmentTest {
    /**
     * Assigned only in start(), yet tearDown destroys it. Every test must therefore call start(),
     * or tearDown throws for an uninitialized lateinit.
     */
    private lateinit var home: ActivityController<HomeActivity>

    @Before
    fun setUp() {
        TestBackend.start()
        TestBackend.dropPresenters()
        ClickUtil.reset()
    }

    @After
    fun tearDown() {
        home.destroy()
    }

    private fun start() {
        home = Robolectric.buildActivity(HomeActivity::class.java).setup()
    }

    /**
     * The home page is found by the tag "home_page_0" on the activity's fragment manager. The cast
     * fails if that fragment is missing or of another type.
     */
    private val fragment get() = home.get().supportFragmentManager.findFragmentByTag("home_page_0") as NewHomeStepFragment

    private fun list() = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)

    private fun items() = (list().adapter as MultiTypeAdapter).items

    /**
     * Null until the first list item is a NewHomeMainUserInfo. The awaits use a non-null header as
     * the sign that the home has loaded.
     */
    private fun header() = items().firstOrNull() as? NewHomeMainUserInfo

    /** The list's row at position, once the list is laid out tall enough to hold every row. */
    private fun row(position: Int): View {
        list().measure(0, 0)
        // An 8000 px tall layout binds the rows that were asked for.
        // findViewHolderForAdapterPosition returns null for positions that were not laid out, and
        // the !! below would then throw.
        list().layout(0, 0, 1080, 8000)
        return list().findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun uid() = UserManager.getInstance().getUserId()

    private val withdraw get() = Backend.state(uid(), WithdrawArea.State::class.java)

    /**
     * Looks only at the home fragment's child fragment manager, and only at dialog fragments whose
     * dialog is showing. Dialogs added to the activity's manager, such as the red packet below,
     * are not seen here.
     */
    private fun shown() = fragment.childFragmentManager.fragments.filterIsInstance<DialogFragment>().filter { it.dialog?.isShowing == true }

    /**
     * Touches down at y 10, moves to 60 and then 800, and lifts at 800, all at x 50. The result is
     * a 790 px downward drag on the given view.
     */
    private fun pull(view: View) = listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_MOVE to 800f,
        MotionEvent.ACTION_UP to 800f).forEach { (action, y) ->
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 50f, y, 0))
    }

    @Test
    fun homeShowsItsListWithGoldAndTasksCountsDownAndRefreshes() {
        // The home video's time is set a minute ahead, so its countdown is running while the test
        // advances the looper.
        Backend.state(uid(), HomeArea.State::class.java).videoAt = System.currentTimeMillis() + 60_000
        start()
        TestBackend.await { header()?.taskBeanList != null }
        assertTrue(items().any { it is com.garrilix.common.bean.walk.HomeTask.DataBean.ListBean })
        assertEquals("ID:" + uid(), row(0).findViewById<TextView>(R.id.uidTv).text.toString())
        assertNotEquals("", uid())
        assertEquals(listOf("运动红包", "零门槛红包", "现金提现", "现金天天领"), header()!!.taskBeanList!!.map { it.title })
        val red = header()!!.data.yundong_red_time
        // More than 50 seconds remain, so the three ticks below cannot run the packet countdown
        // down to zero.
        assertTrue(red > 50)
        // a video row without its data: the running video countdown passes it by
        (items() as MutableList<Any>).add(VideoTaskInfo())
        // 3300 ms of looper time gives three whole one-second ticks; for example, 60 becomes 57 in
        // the assert below.
        ShadowLooper.idleMainLooper(3300, TimeUnit.MILLISECONDS)
        assertEquals(red - 3, header()!!.data.yundong_red_time)

        Backend.state(uid(), FlowArea.State::class.java).gold = 4321
        pull(fragment.requireView().findViewById(R.id.pull_refresh_layout))
        // The changed gold only reaches the header after the refresh that the pull starts, so the
        // wait is for the new header value.
        TestBackend.await { header()?.data?.gold == 4321L }
        val gold = row(0).findViewById<TextView>(R.id.userGoldTv)
        assertEquals("4321", gold.text.toString())
    }

    @Test
    fun failedLoadShowsTheRetryViewWhichReloads() {
        val up = ApiClient.baseUrl
        // Port 1 on loopback has no server listening, so the home's first load fails. The real
        // base URL is restored before the retry tap, so the reload succeeds.
        ApiClient.baseUrl = "http://127.0.0.1:1"
        start()
        val empty = fragment.requireView().findViewById<TextView>(R.id.empty_view)
        TestBackend.await { empty.visibility == View.VISIBLE }
        assertEquals("加载失败，点击重试", empty.text.toString())
        ApiClient.baseUrl = up
        empty.performClick()
        TestBackend.await { header() != null }
        assertEquals(View.GONE, empty.visibility)
    }

    @Test
    fun queuedDialogsShowOneAtATimeWithTheDialogState() {
        oldUser()
        start()
        TestBackend.await { header() != null }
        ClickUtil.reset()
        // Both events are posted back to back, but the assertions show them queued: only the gold
        // dialog shows first, and the other appears after it is dismissed.
        EventBus.getDefault().post(GoldEvent("step", GoldEvent.POSITION_HOME, "88"))
        EventBus.getDefault().post(BaiYuanTKEvent(BaiYuanListBean()))
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(GoldDialogFragment::class.java), shown().map { it.javaClass })
        // HomeActivity.dialogState stays 4 while either queued dialog is showing and goes back to
        // 0 once both are dismissed.
        assertEquals(4, HomeActivity.dialogState)

        shown().single().dismiss()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(NewBYHongBaoDialogFragment::class.java), shown().map { it.javaClass })
        assertEquals(4, HomeActivity.dialogState)
        shown().single().dismiss()
        ShadowLooper.idleMainLooper()
        assertTrue(shown().none { it is GoldDialogFragment || it is NewBYHongBaoDialogFragment })
        assertEquals(0, HomeActivity.dialogState)
    }

    /**
     * Sends a sticky battery-changed broadcast with scale 100, so the level reads directly as a
     * percentage; charging(56) shows as "56%". Because the broadcast is sticky, later receivers
     * registered for it get it as well.
     */
    private fun charging(level: Int) = RuntimeEnvironment.getApplication().sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
        .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
        .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING))

    @Test
    fun batteryCardChargesAndItsRewardComesAsGoldThenAsTheDailyLimit() {
        start()
        TestBackend.await { header() != null }
        // not charging: the card's reward button asks to plug in first
        row(0).findViewById<View>(R.id.unchargeView).performClick()
        TestBackend.await { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<TextView>(R.id.tv_title)?.text == "充电赚金币" } }

        charging(56)
        // The header is rebound so the battery card reads the new charging state.
        list().adapter!!.notifyItemChanged(0)
        val card = row(0).findViewById<View>(R.id.battery_view)
        assertEquals("56%", card.findViewById<TextView>(R.id.battery_percentage_tv).text.toString())
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.chargeLay).visibility)
        assertEquals("充电赚金币中...", card.findViewById<TextView>(R.id.chargeTextTv).text.toString())

        // the day's charging gold all taken: the limit toast, once while charging
        val state = Backend.state(uid(), HomeArea.State::class.java)
        // With 300 already taken, the claim answers with the daily-limit toast instead of paying.
        state.chargeTaken = 300
        val claim = row(0).findViewById<View>(R.id.clickGetGoldLay)
        ClickUtil.reset()
        claim.performClick()
        TestBackend.await { ShadowToast.getTextOfLatestToast() == "今日充电赚钱已达上限,请明日继续" }

        state.chargeTaken = 0
        // Of the 30 pending, one claim takes 10, which leaves the 20 asserted below. The gold
        // dialog is tagged with the home-charging type.
        state.chargePending = 30
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        ClickUtil.reset()
        claim.performClick()
        TestBackend.await { shown().any { it is ShowGoldDialogFragment } }
        assertEquals(20, state.chargePending)
        assertEquals("首页充电赚金币", (shown().single { it is ShowGoldDialogFragment } as ShowGoldDialogFragment).type)
    }

    /**
     * Waits until a showing dialog of the class exists, then taps the view in the last one. Taking
     * the last one matters when two of that class are on screen.
     */
    private fun press(id: Int, cls: Class<out DialogFragment>) {
        TestBackend.await { shown().any { cls.isInstance(it) } }
        ClickUtil.reset()
        shown().last { cls.isInstance(it) }.requireView().findViewById<View>(id).performClick()
    }

    /**
     * Matches any showing dialog, from any fragment manager, whose tv_paid_tips text equals the
     * given tips exactly.
     */
    private fun paidDialog(tips: String) =
        ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<TextView>(R.id.tv_paid_tips)?.text == tips }

    private fun phone() {
        // Prepares the device for the withdraw flows and grants READ_PHONE_STATE. Three tests here
        // run their cash flows with both in place.
        readyWithdrawDevice()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE)
    }

    @Test
    fun cashWithdrawBindsAlipayChecksThenShowsTheResult() {
        phone()
        start()
        TestBackend.await { header() != null }
        // A balance of 0.5 is paid out whole. The backend's record ends with "0.5", and the dialog
        // shows it formatted as "0.50".
        Backend.state(uid(), HomeArea.State::class.java).money = 0.5
        EventBus.getDefault().post(MoneyWithDrawEvent())
        press(R.id.tv_primary, MoneyWithdrawDialogFragment::class.java)
        press(R.id.alipay_view, WithdrawSelectDialogFragment::class.java)
        press(R.id.confirm_view, WithdrawSelectDialogFragment::class.java)
        TestBackend.await { withdraw.paid.isNotEmpty() }
        assertTrue(withdraw.boundZfb && withdraw.phoneVerified)
        assertTrue(withdraw.paid.single().endsWith("支付宝 0.5"))
        TestBackend.await { paidDialog("0.50元已到账支付宝") }

        // from 5 yuan the withdrawal is reviewed: the customer service's dialog, with the user's name from the home's header
        Backend.state(uid(), HomeArea.State::class.java).money = 6.0
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        EventBus.getDefault().post(MoneyWithDrawEvent())
        press(R.id.tv_primary, MoneyWithdrawDialogFragment::class.java)
        press(R.id.confirm_view, WithdrawSelectDialogFragment::class.java)
        TestBackend.await { shown().any { it is AtmWithDrawAddKFDialogFragment } }
        val message = shown().single { it is AtmWithDrawAddKFDialogFragment }.requireView().findViewById<TextView>(R.id.tv_message).text
        assertEquals("${header()!!.data.nickname}，您的6.00元提现正在审核\n请添加客服微信：kefu${uid()}", message.toString())
    }

    /**
     * indexOfFirst returns -1 when no task has this rule_id. row(-1) then finds no view holder and
     * throws at its !!.
     */
    private fun taskRow(ruleId: Int) = row(items().indexOfFirst { it is HomeTask.DataBean.ListBean && it.rule_id == ruleId })

    private fun taskButton(ruleId: Int) = taskRow(ruleId).findViewById<TextView>(R.id.task_btn).text.toString()

    @Test
    fun aDoneTaskRowBindsWechatPaysInTwoStepsThenReadsFinished() {
        phone()
        // One recorded red rain is seeded before the home loads, and rule 3's row must then read
        // "去提现".
        Backend.state(uid(), RedRainArea.State::class.java).rains = 1
        start()
        TestBackend.await { header() != null }
        assertEquals("去提现", taskButton(3))
        taskRow(3).performClick()
        // the WeChat app answers the bind
        Robolectric.buildActivity(WXEntryActivity::class.java, TestBackend.started(WXEntryActivity::class.java)).setup().destroy()
        TestBackend.await { withdraw.paid.isNotEmpty() }
        assertTrue(withdraw.boundWx)
        assertTrue(withdraw.paid.single().endsWith("微信 0.5"))
        TestBackend.await { paidDialog("0.50元已到账微信") }
        // paid: the row reads finished, and a tap opens its task through the presenter's task model
        TestBackend.await { taskButton(3) == "已完成" }
        taskRow(3).performClick()
        TestBackend.started(HbyActivity::class.java)
    }

    @Test
    fun taskRowsRouteToTheirPagesAndEachPageEventShowsItsPage() {
        start()
        TestBackend.await { header() != null }
        // Without a seeded red rain, rule 1's row reads "去完成". Rules 1, 3 and 4 each start their
        // own page, while rule 2 switches the home's tab.
        assertEquals("去完成", taskButton(1))
        taskRow(1).performClick()
        TestBackend.started(BaseReplaceFragmentActivity::class.java)
        taskRow(3).performClick()
        assertTrue(TestBackend.started(HbyActivity::class.java).getStringExtra("url")!!.endsWith("/red/page/rules"))
        taskRow(4).performClick()
        TestBackend.started(RedEnvelopesActivity::class.java)
        taskRow(2).performClick()
        // Rule 2 switches HomeActivity to tab 3, and the single visible page becomes
        // ToolVideoListFragment.
        assertEquals(3, home.get().currentTab)
        assertTrue(page() is ToolVideoListFragment)

        // Each page event must make its fragment the single visible non-dialog page. The last
        // event returns to the home page, so the next test starts nothing from here.
        for ((event, cls) in listOf(HomeViewPageEvent.HOME_RED to RedEnvelopRainFragment::class.java,
                HomeViewPageEvent.HOME_CCY_PAGE to AnswerIdiomNewFragment::class.java, HomeViewPageEvent.HOME_MAIN_PAGE to NewHomeStepFragment::class.java)) {
            EventBus.getDefault().post(HomeViewPageEvent(event))
            assertTrue(cls.isInstance(page()))
        }
    }

    private fun signInShown() = ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<TextView>(R.id.tv_title)?.text == "每日签到领现金" }

    @Test
    fun aNewUsersPacketGoldThenItsDoubleThenTheStartChainGoesOn() {
        start()
        // the new-user gift's video, then the packet's gold and its animation
        TestBackend.await { Backend.state(uid(), FlowArea.State::class.java).gold == 3000L }
        assertTrue(Backend.state(uid(), AdArea.State::class.java).reports.any { it.endsWith("新人好礼") })
        TestBackend.await { header()?.data?.gold == 3000L }
        // its animation closes by itself; the packet's double offer follows
        val packet = { home.get().supportFragmentManager.findFragmentByTag("RedPacketDialog") as RedPacketDialogFragment? }
        TestBackend.await { packet()?.view != null }
        packet()!!.requireView().findViewById<View>(R.id.tv_double).performClick()
        // after the doubled gold's animation the chain goes on to the sign-in
        TestBackend.await { signInShown() }
        // a sign-in video's continue event takes the day's reward
        EventBus.getDefault().post(TaskContinueEvent(GoldEvent.POSITION_SIGN))
        // The continue event for the sign-in position records the day's sign-in in the backend
        // state.
        TestBackend.await { Backend.state(uid(), FlowArea.State::class.java).dailyDay.isNotEmpty() }
    }

    /**
     * Returns the last showing dialog that contains the given view, or null if none does.
     */
    private fun popup(id: Int) = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }

    @Test
    fun theStartChainsRtaStepPaysItsTargetThenGoesOnToTheSignIn() {
        oldUser()
        // a user who has withdrawn before is the RTA's target
        withdraw.paid.add("earlier")
        AdConfigHolder.requestConfig()
        // The config must be fetched and its RTA switch on before the home starts, or the RTA step
        // is not part of the start chain.
        TestBackend.await { AdConfigHolder.appConfig.isZfb_rta_switch }
        start()
        TestBackend.await { popup(R.id.btn_withdraw) != null }
        assertEquals("1.00元", popup(R.id.tv_money)!!.findViewById<TextView>(R.id.tv_money).text.toString())
        ClickUtil.reset()
        popup(R.id.btn_withdraw)!!.findViewById<View>(R.id.btn_withdraw).performClick()
        TestBackend.await { paidDialog("1.00元已到账支付宝") }
        assertTrue(withdraw.boundZfb && Backend.state(uid(), HomeFloatArea.State::class.java).rtaPaid)
        popup(R.id.btn_paid_ok)!!.findViewById<View>(R.id.btn_paid_ok).performClick()
        TestBackend.await { signInShown() }

        // the cash tile opens the RTA dialog anew: it is not handed the last answer, and asks the backend again
        ShadowToast.reset()
        headerTile("现金提现").performClick()
        TestBackend.await { popup(R.id.btn_withdraw)?.findViewById<TextView>(R.id.tv_money)?.text?.toString() == "1.00元" }
        // A full second passes with no toast, so reopening the dialog raised no error on its own.
        // The failure toast appears only after the tap that follows.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(null, ShadowToast.getTextOfLatestToast())
        ClickUtil.reset()
        popup(R.id.btn_withdraw)!!.findViewById<View>(R.id.btn_withdraw).performClick()
        TestBackend.await { ShadowToast.getTextOfLatestToast() == "支付宝打款失败，请重试" }

        // a config reply built before the payout keeps the paid mark
        Backend.state(uid(), HomeFloatArea.State::class.java).rtaPaid = false
        val before = AdConfigHolder.config
        EventBus.getDefault().post(BindZfbEvent(BindZfbEvent.BindZfbScene.COMMON_WITHDRAW, true))
        // The wait is for a new config object by identity, so the reply has been replaced even
        // though its mark is read only afterwards.
        TestBackend.await { AdConfigHolder.config !== before }
        assertTrue(AdConfigHolder.config.rta_is_tx)
    }

    private fun headerTile(title: String): View {
        val header = row(0)
        // Finds the tile whose name view shows the title, in the order left top, right top, left
        // bottom, right bottom. It returns the layout at the same index: a title found at index 2
        // gives task_lay_left_bottom. A missing title gives -1, and the list lookup throws.
        val name = listOf(R.id.task_name_left_top, R.id.task_name_right_top, R.id.task_name_left_bottom, R.id.task_name_right_bottom)
            .indexOfFirst { header.findViewById<TextView>(it).text == title }
        return header.findViewById(listOf(R.id.task_lay_left_top, R.id.task_lay_right_top, R.id.task_lay_left_bottom, R.id.task_lay_right_bottom)[name])
    }

    /**
     * single() fails unless exactly one non-dialog fragment is visible, so it also checks that the
     * tab switch hid the previous page.
     */
    private fun page() = home.get().supportFragmentManager.fragments.single { it.isVisible && it !is DialogFragment }

    private fun oldUser() {
        // not a new user: no new-user packet's gold animation comes first
        Backend.state(uid(), NewUserArea.State::class.java).did = 1
    }

    @Test
    fun packetVideosAndTheVideoTaskPayIntoTheirDialogs() {
        oldUser()
        start()
        TestBackend.await { header() != null }
        // the step packet's countdown over: its tile and the countdown both open the step packet, whose video pays it
        Backend.state(uid(), FlowArea.State::class.java).stepAt = 1
        header()!!.data.yundong_red_time = 0
        header()!!.taskBeanList!![0].times = 0
        list().adapter!!.notifyItemChanged(0)
        headerTile("运动红包").performClick()
        TestBackend.await { shown().any { it is NewYunDongRedDialogFragment } }
        shown().single().dismiss()
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        row(0).findViewById<View>(R.id.count_down_lay_1).performClick()
        press(R.id.btn_receive, NewYunDongRedDialogFragment::class.java)
        TestBackend.await { shown().any { it is ShowGoldDialogFragment && it.type == "计步领取" } }
        // Receiving the packet moves stepAt more than a minute into the future, which starts its
        // next countdown.
        assertTrue(Backend.state(uid(), FlowArea.State::class.java).stepAt > System.currentTimeMillis() + 60_000)
        shown().single().dismiss()

        // the zero-threshold packet's cash, with no account bound to take it out: its result dialog
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        // An amount of "150" adds 0.15 to the money balance, as the assert below shows.
        EventBus.getDefault().post(YunDongEvent("", true, YunDongEvent.POSITION_MONEY_RED, "150"))
        TestBackend.await { shown().any { it is NewLmkGoldResultDialogFragment } }
        assertEquals(0.15, Backend.state(uid(), HomeArea.State::class.java).money, 0.001)

        // the video task row plays its video, which pays and counts it
        row(items().indexOfFirst { it is VideoTaskInfo }).performClick()
        // One play of the video task's video raises the backend's video count from 0 to 1.
        TestBackend.await { Backend.state(uid(), HomeArea.State::class.java).videos == 1 }
    }

    /**
     * Counts the StatisticsManager log lines that carry exactly this message, one for each
     * interstitial shown.
     */
    private fun interstitials() = ShadowLog.getLogsForTag("StatisticsManager").count { it.msg == "count_inter_show 1001" }

    @Test
    fun theInterstitialOnceADayAndTheBaiYuanOfferAfterAPacket() {
        oldUser()
        start()
        // The interstitial needs the app config's ad_cddn_list as well as the loaded header before
        // the first ShowCpEvent.
        TestBackend.await { header() != null && AdConfigHolder.appConfig.ad_cddn_list != null }
        EventBus.getDefault().post(ShowCpEvent(true))
        TestBackend.await { interstitials() == 1 }
        EventBus.getDefault().post(ShowCpEvent(true))
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The second ShowCpEvent, with a full second of looper time after it, still leaves the
        // count at one.
        assertEquals(1, interstitials())

        // Sets the guide flag to true first. The close event then ends in the BaiYuan offer, and
        // the backend marks the user as joined.
        SpUtils.putBoolean("KEY_WALK_MAIN_SHOW_GUIDE", true)
        EventBus.getDefault().post(GoldCloseEvent("零门槛红包领取", false, 0))
        TestBackend.await { shown().any { it is NewBYHongBaoDialogFragment } }
        assertTrue(Backend.state(uid(), HomeArea.State::class.java).baiYuanJoined)
    }
}
