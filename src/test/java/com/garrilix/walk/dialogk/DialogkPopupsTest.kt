/*
 * Shows each dialogk popup directly on a RedEnvelopesActivity and checks its texts, timers, ad
 * slots, calendar reminder and callbacks. setUp starts the backend and grants the calendar
 * permissions. It also answers calendar queries with a one-row cursor, so reminder inserts have a
 * calendar to use. It then builds the page and waits for the requested ad config to arrive. Time
 * moves only through idle, which advances the main looper's clock, and reminders counts the
 * recorded event inserts that carry the sign-in reminder title.
 */
package com.garrilix.walk.dialogk

import android.Manifest
import android.os.Looper
import android.provider.CalendarContract
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.bean.walk.SignInDataHomeBean
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.network.NetworkApi
import com.garrilix.common.network.TestBackend
import com.garrilix.common.utils.ClickUtil
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.walk.R
import com.garrilix.walk.plays.activity.RedEnvelopesActivity
import com.garrilix.walk.utils.CalendarRemind
import com.lxj.xpopup.core.BasePopupView
import org.greenrobot.eventbus.EventBus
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
import org.robolectric.fakes.RoboCursor
import org.robolectric.shadows.ShadowToast
import unnamed.AdConfigBean
import unnamed.AdConfigHolder
import unnamed.RequestCallback
import java.time.Duration

/** The dialogk popups (nothing in the app creates them), shown on a page of the app. */
@RunWith(RobolectricTestRunner::class)
class DialogkPopupsTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var home: ActivityController<RedEnvelopesActivity>
    private val act get() = home.get()
    /**
     * Counts, over every insert the shadow content resolver recorded, those whose event TITLE
     * equals the reminder title; as a getter it counts afresh on each read.
     */
    private val reminders get() = shadowOf(app.contentResolver).insertStatements.count { it.contentValues?.getAsString(CalendarContract.Events.TITLE) == "签到提醒" }

    @Before
    fun setUp() {
        TestBackend.start()
        TestBackend.dropPresenters()
        ClickUtil.reset()
        AdConfigHolder.config = AdConfigBean()
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        // A single row with _id 3 answers queries on the Calendars URI, so reminder code that
        // looks up a calendar finds one.
        shadowOf(app.contentResolver).setCursor(CalendarContract.Calendars.CONTENT_URI, RoboCursor().apply {
            setColumnNames(listOf("_id"))
            setResults(arrayOf(arrayOf(3L)))
        })
        home = Robolectric.buildActivity(RedEnvelopesActivity::class.java).setup()
        AdConfigHolder.requestConfig()
        // Waits until reward_code_id is filled, which shows the requested config has replaced the
        // empty AdConfigBean set above.
        TestBackend.await { AdConfigHolder.config.reward_code_id.isNotEmpty() }
    }

    @After
    fun tearDown() {
        home.destroy()
    }

    /**
     * Advances the main looper's clock by ms, 2000 by default, running each task that falls due in
     * that span.
     */
    private fun idle(ms: Long = 2000) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun text(popup: BasePopupView, id: Int) = popup.findViewById<TextView>(id).text.toString()

    private fun signInData(): SignInDataHomeBean {
        var bean: SignInDataHomeBean? = null
        // A failed request throws through error() with the server's message, so a broken fetch
        // fails the test at once instead of waiting forever.
        NetworkApi.with(this).signInData(RequestCallback({ bean = it }, { error(it.errMsg) }))
        TestBackend.await { bean != null }
        return bean!!
    }

    @Test
    fun newUserPacketCountsDownWhileTheVideoIsReadyThenPlaysIt() {
        // money carries <b> tags, which coin_tv shows without. With nuserRedSwitch 1 and
        // nuser_red_time 5, after 2.5 seconds the label counts 2 seconds left. An ad is in flAd,
        // and two more 2-second idles end the countdown, close the popup and report 1.
        val user = AppConfigBean.UserDataBean().apply { money = "<b>8.88</b>元"; nuserRedSwitch = 1; nuser_red_time = 5 }
        AdConfigHolder.config.app_config = AppConfigBean().apply { userData = user }
        val results = mutableListOf<Int>()
        val popup = KNewUserRedPacketDialog.show(act, user) { results += it }
        assertEquals("8.88元", text(popup, R.id.coin_tv))
        idle(2500)
        assertEquals("（2秒后自动发送奖励）", text(popup, R.id.countDownTv))
        assertEquals(1, popup.findViewById<ViewGroup>(R.id.flAd).childCount)
        idle()
        idle()
        assertFalse(popup.isShow)
        assertEquals(listOf(1), results)

        // With the switch at 0 the test taps watch_video itself and expects a second report of 1.
        user.nuserRedSwitch = 0
        val second = KNewUserRedPacketDialog.show(act, user) { results += it }
        ClickUtil.reset()
        second.findViewById<View>(R.id.watch_video).performClick()
        idle()
        assertEquals(listOf(1, 1), results)
    }

    @Test
    fun signInTaskShowsTheDaysSetsTheReminderAndSignsToday() {
        val data = signInData()
        var signed: SignInDataHomeBean.DailyGold? = null
        // The popup lists one row per daily_gold entry. The reminder switch inserts one calendar
        // event and turns CalendarRemind's flag on. Signing hands the is_today entry to the
        // callback and closes the popup.
        val popup = KNewSignInTaskDialog.show(act, data, { signed = it }, {})
        idle()
        val days = popup.findViewById<RecyclerView>(R.id.signInRv)
        assertEquals(data.daily_gold.size, days.adapter!!.itemCount)
        assertEquals("今天", (days.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.dayTv)).text)
        popup.findViewById<CompoundButton>(R.id.reminder_sign_switch).performClick()
        idle()
        assertEquals(1, reminders)
        assertTrue(CalendarRemind.isRemindOn(act))
        popup.findViewById<View>(R.id.signInBtn).performClick()
        assertEquals(data.daily_gold.first { it.is_today }, signed)
        assertFalse(popup.isShow)
    }

    @Test
    fun newerSignInSwitchesTheReminderAndSignsToday() {
        val data = signInData()
        var signed: SignInDataHomeBean.DailyGold? = null
        // The tip and switch label are checked before and after the tap, which also gives a
        // success toast and one reminder insert. After signing and one idle, the popup is no
        // longer registered on EventBus.
        val popup = NewerSignInDialog.show(act, data, { signed = it }, {})
        idle()
        assertEquals("登录7日领32", text(popup, R.id.tipText))
        assertEquals("关", text(popup, R.id.switchStatusText))
        popup.findViewById<CompoundButton>(R.id.calendarSwitch).performClick()
        idle()
        assertEquals("开", text(popup, R.id.switchStatusText))
        assertEquals("已成功添加至日历", ShadowToast.getTextOfLatestToast())
        assertEquals(1, reminders)
        popup.findViewById<View>(R.id.signButton).performClick()
        assertEquals(data.daily_gold.first { it.is_today }, signed)
        assertFalse(popup.isShow)
        idle()
        assertFalse(EventBus.getDefault().isRegistered(popup))

        // no day loaded: signing does nothing
        val empty = NewerSignInDialog.show(act, null, { signed = it }, {})
        idle()
        ClickUtil.reset()
        empty.findViewById<View>(R.id.signButton).performClick()
        assertTrue(empty.isShow)
    }

    @Test
    fun withdrawSuccessOffersTheReminderThenContinuesAndABigOneGoesToCustomerService() {
        val closed = mutableListOf<Int>()
        // For this result, the first submit tap adds the reminder and relabels the button; the
        // second tap closes the popup and reports 0.
        val result = WithdrawResult().apply { payType = 2; withdraw_tips = "提现成功"; money = "0.3"; show_calendar_remind = true }
        val popup = KNewTxSuccessDialog(act, result) { closed += it }.apply { showModal() }
        idle()
        assertEquals("+0.3", text(popup, R.id.moneyTv))
        assertEquals(1, popup.findViewById<ViewGroup>(R.id.adContainerFly).childCount)
        popup.findViewById<View>(R.id.submitBtnTv).performClick()
        idle()
        assertEquals("继续赚钱", text(popup, R.id.submitBtnTv))
        assertEquals(1, reminders)
        popup.findViewById<View>(R.id.submitBtnTv).performClick()
        assertEquals(listOf(0), closed)

        // A big withdrawal hides close_btn. Its submit opens WebViewActivity with waiter_url under
        // "Url" and closes the popup.
        val big = WithdrawResult().apply { is_big = true; detx_btn_text = "联系客服"; waiter_url = "http://127.0.0.1/service" }
        val bigPopup = KNewTxSuccessDialog(act, big) { closed += it }.apply { showModal() }
        assertEquals(View.GONE, bigPopup.findViewById<View>(R.id.close_btn).visibility)
        bigPopup.findViewById<View>(R.id.submitBtnTv).performClick()
        assertEquals("http://127.0.0.1/service", TestBackend.started(WebViewActivity::class.java).getStringExtra("Url"))
        assertFalse(bigPopup.isShow)
    }
}
