/*
 * Marks this month's charging days on a calendar and counts this month's charges. init stores the
 * CalendarView, registers the battery receiver, configures the view and pushes the current month's
 * stored charging days into the adapter. When the receiver reports true, today's record is
 * inserted and the month is reloaded before the caller's callback gets the same flag.
 * getChargingNum separately sums charge counts from the battery table on the IO dispatcher.
 */
package com.cydario.calendar.util

import android.content.Context
import android.view.View
import com.garrilix.common.bean.walk.ToolClockInBean
import com.garrilix.common.receiver.BatteryChangingReceiver
import com.garrilix.mvvm.room.manager.DatabaseManager
import com.cydario.calendar.CalendarView
import com.cydario.calendar.adapter.CalendarAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChargeCalendarUtil(private val context: Context) {

    private val mDataUtils by lazy { DataUtils(context) }
    private val mCalendarAdapter by lazy { CalendarAdapter() }
    private val batteryChangingReceiver by lazy { BatteryChangingReceiver() }

    /**
     * Assigned only in init, before setupCalendarView reads it; reading it sooner throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mCalendarView: CalendarView

    private fun loadMonthData() {
        // Outer key is a year-month string, and each value maps a date string to a bean; only one
        // month entry is ever built here.
        val monthData = hashMapOf<String, Map<String, ToolClockInBean>>()
        val todayData = hashMapOf<String, ToolClockInBean>()
        val today = DateUtils.today()
        val year = today.year()
        val month = today.month()
        val day = today.day()
        val currentDate = DateUtils.formatDate(year, month, day, "yyyyMM")
        val todayDate = DateUtils.formatDate(year, month, day, "yyyyMM")
        // The inner map is stored first and filled afterwards, so the entries the loop adds still
        // reach the adapter through monthData.
        monthData[todayDate] = todayData
        // An empty result leaves the month entry empty, so no day is marked.
        val chargeDay: List<ToolClockInBean> = mDataUtils.getMonthData(currentDate)
        if (chargeDay.isNotEmpty()) {
            for (date in chargeDay) {
                // Only the date key marks a charging day; a new empty bean is stored in place of
                // the loaded one.
                todayData[date.date] = ToolClockInBean()
            }
        }
        mCalendarAdapter.setData(monthData)
        mCalendarAdapter.refresh()
    }

    //获取本月充电总次数
    suspend fun getChargingNum(): Int {
        var chargeCount = 0
        // Only the database query runs on the IO dispatcher; summing happens back on the caller's
        // context.
        val batteryList = withContext(Dispatchers.IO) {
            val batteryLogs = DatabaseManager.database().batteryDao()
            // The range runs from the month's start to now, so a month without records returns 0.
            val firstDayOfMonthMillis = TimeFormatter.monthTimeInMillis()
            val currentTimeMillis = System.currentTimeMillis()
            batteryLogs.getRecords(firstDayOfMonthMillis, currentTimeMillis)
        }
        for (item in batteryList) {
            chargeCount += item.chargeCount
        }
        return chargeCount
    }

    //插入充电日信息
    fun insertTodayRecord() {
        // Both keys come from today's date, formatted once as year-month and once as a full date.
        val bean = ToolClockInBean().apply {
            ym = DateUtils.formatDate(
                DateUtils.today().year(),
                DateUtils.today().month(),
                DateUtils.today().day(),
                TimeFormatter.YM_FORMAT
            )
            date = DateUtils.formatDate(
                DateUtils.today().year(),
                DateUtils.today().month(),
                DateUtils.today().day(),
                TimeFormatter.DATE_FORMAT
            )
        }
        mDataUtils.insert(bean)
    }

    fun init(
        calendarView: CalendarView,
        batteryChangeCallBack: (status: Boolean) -> Unit
    ) {
        this.mCalendarView = calendarView
        batteryChangingReceiver.register(context)
        setupCalendarView()
        loadMonthData()
        // A true status stores today and redraws the month before forwarding; false is only
        // forwarded.
        batteryChangingReceiver.setCallback {
            if (it) {
                insertTodayRecord()
                loadMonthData()
            }
            batteryChangeCallBack.invoke(it)
        }
    }

    /** Stops following the battery until the next init. */
    fun release() = context.unregisterReceiver(batteryChangingReceiver)

    private fun setupCalendarView() {
        mCalendarView.apply {
            // Pins the calendar to one month: no dragging, no month buttons and no dates from
            // neighbouring months.
            setCanDrag(false)
            setScaleEnable(true)
            setShowOverflowDate(false)
            setNextMonthButtonVisibility(View.GONE)
            setLastMonthButtonVisibility(View.GONE)
            // Both listeners lead to handlers with empty bodies, so month changes and date clicks
            // have no effect.
            setOnMonthChangedListener { monthInfo -> onMonthChanged(monthInfo) }
            setOnDateClickedListener { view, status, date, holiday ->
                onDateClicked(
                    view,
                    status,
                    date,
                    holiday
                )
            }
            setVagueAdapter(mCalendarAdapter)
        }
    }

    private fun onMonthChanged(monthInfo: CalendarDate) {
    }

    private fun onDateClicked(view: View, status: Int, date: Int, holiday: Int) {
    }
}
