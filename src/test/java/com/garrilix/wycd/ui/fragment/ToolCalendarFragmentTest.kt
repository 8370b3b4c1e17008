/*
 * Checks the calendar page of ToolMainActivity, which is page index 2 of its ViewPager2. The page
 * shows today's date and month, and it records a charge when a battery broadcast changes from
 * discharging to charging. Records are read back through DataUtils for the current month. The
 * second test destroys the activity before the broadcast and expects no record, so the page must
 * stop following the battery once its activity is gone.
 */
package com.garrilix.wycd.ui.fragment

import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.cydario.calendar.util.DataUtils
import com.cydario.calendar.util.DateUtils
import com.cydario.calendar.util.TimeFormatter
import com.garrilix.common.network.TestBackend
import com.garrilix.wycd.R
import com.garrilix.wycd.ui.activity.ToolMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.NumberFormatter
import unnamed.TimeUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ToolCalendarFragmentTest {
    /**
     * Sends ACTION_BATTERY_CHANGED with only a status extra, then runs 100 ms of main-looper time
     * so the receiver handles it.
     */
    private fun battery(main: ToolMainActivity, status: Int) {
        main.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, status))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    @Test
    fun showsTodayAndRecordsAChargeFromTheBattery() {
        val main = Robolectric.buildActivity(ToolMainActivity::class.java).setup().get()
        // Passing false for smooth scroll jumps straight to the calendar page.
        main.findViewById<ViewPager2>(R.id.vp_tool).setCurrentItem(2, false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val now = Date()
        // Today's month and day, formatted with Locale.CHINA, must match tv_date.
        assertEquals(SimpleDateFormat("MM月dd日", Locale.CHINA).format(now), main.findViewById<TextView>(R.id.tv_date).text.toString())
        val month = SimpleDateFormat("yyyy年M月", Locale.CHINA).format(now)
        val found = ArrayList<View>()
        // findViewsWithText searches the whole window's view tree for the current year-and-month
        // string.
        main.window.decorView.findViewsWithText(found, month, View.FIND_VIEWS_WITH_TEXT)
        assertTrue(found.isNotEmpty())

        // The status goes from discharging to charging, and exactly one charge record for today is
        // expected.
        battery(main, BatteryManager.BATTERY_STATUS_DISCHARGING)
        battery(main, BatteryManager.BATTERY_STATUS_CHARGING)
        val today = DateUtils.today()
        val date = DateUtils.formatDate(today.year(), today.month(), today.day(), TimeFormatter.DATE_FORMAT)
        // Queries by the first six characters of today's formatted date, the same yyyyMM key the
        // last test builds directly.
        assertEquals(listOf(date), DataUtils(main).getMonthData(date.take(6)).map { it.date })
        TestBackend.await { main.findViewById<TextView>(R.id.tv_month_num).text.toString() == "·本月累计充电次数：1次" }
        // The daily average is 1 charge divided by TimeUtils.getDay(), formatted by
        // NumberFormatter; for example, a value of 4 gives 1/4 = 0.25 before formatting.
        val average = NumberFormatter.format(1 / TimeUtils.getDay().toFloat())
        assertEquals("·平均每日充电次数：：${average}次", main.findViewById<TextView>(R.id.tv_day_num).text.toString())
    }

    @Test
    fun aClosedCalendarNoLongerFollowsTheBattery() {
        val controller = Robolectric.buildActivity(ToolMainActivity::class.java).setup()
        val main = controller.get()
        main.findViewById<ViewPager2>(R.id.vp_tool).setCurrentItem(2, false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Full teardown first; the same activity instance is then still used to send the
        // broadcast.
        controller.pause().stop().destroy()
        battery(main, BatteryManager.BATTERY_STATUS_CHARGING)
        val today = DateUtils.today()
        // No record for this month is expected, since the charge arrived after the activity was
        // destroyed.
        assertTrue(DataUtils(main).getMonthData(DateUtils.formatDate(today.year(), today.month(), today.day(), "yyyyMM")).isEmpty())
    }
}
