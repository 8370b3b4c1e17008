/*
 * Draws one month in code: a header of two buttons around a title, a fixed week-day row, and a
 * seven-column day grid that showMonth clears and refills. month always holds day 1 of the shown
 * month; moveMonth shifts it and tells the month listener. A set CalendarAdapter answers, for each
 * day, whether it is marked, and calls showMonth to redraw.
 */
package com.cydario.calendar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.cydario.calendar.adapter.CalendarAdapter
import com.cydario.calendar.util.CalendarDate
import com.cydario.calendar.util.DateUtils
import com.cydario.calendar.util.TimeFormatter
import com.garrilix.walk.R
import java.util.Calendar

/** A month calendar: a title with last/next month buttons, the week days, and the days; the adapter's days are marked. */
class CalendarView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val lastButton = cell("<")
    private val nextButton = cell(">")
    private val title = cell("")
    private val days = GridLayout(context).apply { columnCount = 7 }
    private var month = DateUtils.today().let { CalendarDate(it.year(), it.month(), 1) }
    private var adapter: CalendarAdapter? = null
    private var monthChanged: ((CalendarDate) -> Unit)? = null
    private var dateClicked: ((View, Int, Int, Int) -> Unit)? = null

    init {
        orientation = VERTICAL
        addView(LinearLayout(context).apply {
            addView(lastButton)
            // Width 0 with weight 1 gives the title all the space between the buttons; -2 is
            // WRAP_CONTENT.
            addView(title, LayoutParams(0, -2, 1f))
            addView(nextButton)
        })
        addView(GridLayout(context).apply {
            columnCount = 7
            "日一二三四五六".forEach { addView(cell(it.toString()), cellParams()) }
        })
        addView(days)
        lastButton.setOnClickListener { moveMonth(-1) }
        nextButton.setOnClickListener { moveMonth(1) }
        showMonth()
    }

    private fun cell(text: String) = TextView(context).apply {
        this.text = text
        gravity = Gravity.CENTER
        setPadding(0, 16, 0, 16)
    }

    private fun cellParams() = GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
        GridLayout.spec(GridLayout.UNDEFINED, 1f)).apply { width = 0 }

    private fun moveMonth(delta: Int) {
        // Calendar rolls an out-of-range month over: delta -1 from January gives index -1, which
        // is read back as December of the year before.
        val c = Calendar.getInstance().apply { set(month.year(), month.month() - 1 + delta, 1) }
        // Calendar.MONTH is 0-based, so +1 returns to the 1-based month used here.
        month = CalendarDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, 1)
        showMonth()
        monthChanged?.invoke(month)
    }

    internal fun showMonth() {
        title.text = "${month.year()}年${month.month()}月"
        days.removeAllViews()
        val first = Calendar.getInstance().apply { set(month.year(), month.month() - 1, 1) }
        val ym = DateUtils.formatDate(month.year(), month.month(), 1, TimeFormatter.YM_FORMAT)
        // DAY_OF_WEEK runs from 1 for Sunday to 7, matching the week-day row. A month whose first
        // day is a Wednesday (4) gets 3 blank cells.
        repeat(first.get(Calendar.DAY_OF_WEEK) - 1) { days.addView(cell(""), cellParams()) }
        for (day in 1..first.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            val date = DateUtils.formatDate(month.year(), month.month(), day, TimeFormatter.DATE_FORMAT)
            val marked = adapter?.isMarked(ym, date) == true
            days.addView(cell(day.toString()).apply {
                if (marked) {
                    setBackgroundResource(R.drawable.shape_charge_day)
                    setTextColor(Color.WHITE)
                }
                // date.toInt() runs at click time and needs DATE_FORMAT to give digits only, or it
                // throws. The listener gets the cell, 1 or 0 for marked, that number and 0.
                setOnClickListener { dateClicked?.invoke(it, if (marked) 1 else 0, date.toInt(), 0) }
            }, cellParams())
        }
    }

    // One month at a time, without dragging, scaling or other months' days: these settings change nothing here.
    fun setCanDrag(canDrag: Boolean) {}

    fun setScaleEnable(scaleEnable: Boolean) {}

    fun setShowOverflowDate(showOverflowDate: Boolean) {}

    fun setNextMonthButtonVisibility(visibility: Int) {
        nextButton.visibility = visibility
    }

    fun setLastMonthButtonVisibility(visibility: Int) {
        lastButton.visibility = visibility
    }

    fun setOnMonthChangedListener(listener: (CalendarDate) -> Unit) {
        monthChanged = listener
    }

    fun setOnDateClickedListener(listener: (View, Int, Int, Int) -> Unit) {
        dateClicked = listener
    }

    /**
     * Links the adapter back to this view so its refresh can redraw, and redraws at once. Later
     * setData calls show only after refresh.
     */
    fun setVagueAdapter(adapter: CalendarAdapter) {
        this.adapter = adapter
        adapter.view = this
        showMonth()
    }
}
