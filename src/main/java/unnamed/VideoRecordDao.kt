package unnamed

import android.content.ContentValues
import android.database.sqlite.SQLiteOpenHelper

/** A video kept on the device: its url, its kind (2: a charging animation) and the item, serialized. */
class VideoRecordEntity(val url: String, val type: Int, val data: String)

class VideoRecordDao(private val helper: SQLiteOpenHelper) {

    /**
     * Rows must match url and type together, with type bound as its string. Each row's data
     * becomes one entity, in cursor order. Nothing matching gives an empty list.
     */
    fun queryByUrl(url: String, type: Int): List<VideoRecordEntity> =
        helper.readableDatabase.rawQuery("SELECT data FROM video_record WHERE url = ? AND type = ?",
            arrayOf(url, type.toString())).use { c ->
            List(c.count) { c.moveToNext(); VideoRecordEntity(url, type, c.getString(0)) }
        }

    fun insert(entity: VideoRecordEntity) {
        helper.writableDatabase.insert("video_record", null, ContentValues().apply {
            put("url", entity.url); put("type", entity.type); put("data", entity.data)
        })
    }

    /**
     * Only data is rewritten; url and type stay the key. Every matching row changes, and no row is
     * added when none matches.
     */
    fun update(entity: VideoRecordEntity) {
        helper.writableDatabase.update("video_record", ContentValues().apply { put("data", entity.data) },
            "url = ? AND type = ?", arrayOf(entity.url, entity.type.toString()))
    }
}

/** The files kept on the device (none are kept yet). */
class FileRecordDao
