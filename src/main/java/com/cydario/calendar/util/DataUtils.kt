/*
 * Reads and writes clock-in records through the app database's clockInDao: getMonthData returns
 * what the DAO's getMonth gives for ym, and insert stores one bean.
 */
package com.cydario.calendar.util

import android.content.Context
import com.garrilix.common.bean.walk.ToolClockInBean
import com.garrilix.mvvm.room.manager.DatabaseManager

/** The calendar's charging days, in the app's database. */
class DataUtils(context: Context) {

    fun getMonthData(ym: String): List<ToolClockInBean> = DatabaseManager.database().clockInDao().getMonth(ym)

    fun insert(bean: ToolClockInBean) = DatabaseManager.database().clockInDao().insert(bean)
}
