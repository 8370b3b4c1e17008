/*
 * Keeps one SQLite helper over walk.db, which has three tables: charge records, check-in days
 * keyed by date, and video records keyed by url and type. database() reuses the stored helper
 * while it was built on the current AdShowState.appContext; otherwise it builds a new helper and
 * stores that one. The video and file getters return the same helper. BatteryDao and ClockInDao
 * borrow the helper and open the readable or writable database on each call.
 */
package com.garrilix.mvvm.room.manager

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.garrilix.common.app.AdShowState
import com.garrilix.common.bean.walk.ToolClockInBean
import unnamed.FileRecordDao
import unnamed.VideoRecordDao

/** The app's database: the charge records, the calendar's charging days and the videos kept. */
object DatabaseManager {
    /**
     * This is null until the first call to database(), and it is replaced whenever the app context
     * instance changes.
     */
    private var database: AppDatabase? = null

    /**
     * The context check is by identity (===), so a helper made for any other Context instance is
     * dropped and a new one is kept.
     */
    @JvmStatic
    fun database(): AppDatabase = database?.takeIf { it.context === AdShowState.appContext }
        ?: AppDatabase(AdShowState.appContext).also { database = it }

    @JvmStatic
    fun getVideoDatabase() = database()

    @JvmStatic
    fun getFileDatabase() = database()
}

/**
 * SQLiteOpenHelper runs onCreate only when walk.db does not exist yet, so an existing file keeps
 * its tables as they are.
 */
class AppDatabase(val context: Context) : SQLiteOpenHelper(context, "walk.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE battery_record (id INTEGER PRIMARY KEY AUTOINCREMENT, time INTEGER NOT NULL, charge_count INTEGER NOT NULL)")
        // Because date is the key, ClockInDao can ignore a second insert of the same day. The ym
        // column groups days by month for getMonth.
        db.execSQL("CREATE TABLE clock_in (date TEXT PRIMARY KEY, ym TEXT NOT NULL)")
        // The key is the pair (url, type), so one url can hold one row per type.
        db.execSQL("CREATE TABLE video_record (url TEXT NOT NULL, type INTEGER NOT NULL, data TEXT NOT NULL, PRIMARY KEY (url, type))")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun batteryDao() = BatteryDao(this)

    fun clockInDao() = ClockInDao(this)

    fun videoDao() = VideoRecordDao(this)

    fun fileDao() = FileRecordDao()
}

/** Charges: chargeCount plug-ins at time (ms). */
class BatteryRecord(val time: Long, val chargeCount: Int)

/**
 * Rows are never merged: each insert adds a new row with its own autoincrement id.
 */
class BatteryDao(private val helper: SQLiteOpenHelper) {

    fun insert(time: Long, chargeCount: Int) {
        helper.writableDatabase.insert("battery_record", null,
            ContentValues().apply { put("time", time); put("charge_count", chargeCount) })
    }

    /** The records from `from` to `to` (ms, both included). */
    fun getRecords(from: Long, to: Long): List<BatteryRecord> =
        helper.readableDatabase.rawQuery("SELECT time, charge_count FROM battery_record WHERE time BETWEEN ? AND ?",
            arrayOf(from.toString(), to.toString())).use { c ->
            List(c.count) { c.moveToNext(); BatteryRecord(c.getLong(0), c.getInt(1)) }
        }
}

class ClockInDao(private val helper: SQLiteOpenHelper) {

    /** Stores the day once; a day already stored stays as it is. */
    fun insert(bean: ToolClockInBean) {
        helper.writableDatabase.insertWithOnConflict("clock_in", null,
            ContentValues().apply { put("date", bean.date); put("ym", bean.ym) }, SQLiteDatabase.CONFLICT_IGNORE)
    }

    /**
     * This returns every stored day whose ym equals the argument, and an unknown month gives an
     * empty list. Each bean takes its ym from the argument and its date from the row.
     */
    fun getMonth(ym: String): List<ToolClockInBean> =
        helper.readableDatabase.rawQuery("SELECT date FROM clock_in WHERE ym = ?", arrayOf(ym)).use { c ->
            List(c.count) { c.moveToNext(); ToolClockInBean().apply { this.ym = ym; date = c.getString(0) } }
        }
}
