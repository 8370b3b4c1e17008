package com.cydario.calendar.adapter

import com.cydario.calendar.CalendarView
import com.garrilix.common.bean.walk.ToolClockInBean

/** The calendar's marks: per month (yyyyMM), the marked days (yyyyMMdd). */
class CalendarAdapter {
    private var data: Map<String, Map<String, ToolClockInBean>> = emptyMap()
    internal var view: CalendarView? = null

    /**
     * Does not redraw; call refresh after setting new data.
     */
    fun setData(data: Map<String, Map<String, ToolClockInBean>>) {
        this.data = data
    }

    /** Redraws the calendar with the current marks. */
    fun refresh() {
        view?.showMonth()
    }

    /**
     * Both keys must match the formats the view builds, for example "202403" and "20240305".
     */
    fun isMarked(ym: String, date: String) = data[ym]?.containsKey(date) == true
}
