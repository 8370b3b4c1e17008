package com.garrilix.common.bean.walk

/** A charging day of the calendar: its month (yyyyMM) and date (yyyyMMdd). */
class ToolClockInBean {
    /**
     * Empty when the reply omits the key, since Gson runs the no-arg constructor.
     */
    var ym: String = ""
    var date: String = ""
}
