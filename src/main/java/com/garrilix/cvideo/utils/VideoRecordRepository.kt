/*
 * Stores video list items in the video database, keyed by URL and a type value of 2, with the item
 * saved as its Base64 serialization string. Both functions suspend on DAO calls.
 */
package com.garrilix.cvideo.utils

import com.garrilix.cvideo.bean.VideoTypeListBean
import com.garrilix.mvvm.room.manager.DatabaseManager
import unnamed.FileRecordDao
import unnamed.VideoRecordDao
import unnamed.VideoRecordEntity

object VideoRecordRepository {
    private val videoDao: VideoRecordDao = DatabaseManager.getVideoDatabase().videoDao()
    private val fileDao: FileRecordDao = DatabaseManager.getFileDatabase().fileDao()

    // 插入或更新视频数据
    suspend fun insertOrUpdate(videoItem: VideoTypeListBean.Result.Data.Data_2) {
        // This is a query-then-write. A URL with no type-2 row gets a new row; otherwise the
        // existing row is updated with freshly serialized data.
        if (videoDao.queryByUrl(videoItem.url,2).isEmpty()) {
            videoDao.insert(
                VideoRecordEntity(
                    videoItem.url,
                    2,
                    videoItem.serializeToBase64()
                )
            )
        } else {
            videoDao.update(VideoRecordEntity(videoItem.url, 2, videoItem.serializeToBase64()))
        }
    }

    // 判断视频是否存在
    suspend fun isVideoExist(videoItem: VideoTypeListBean.Result.Data.Data_2) : Boolean{
        // Existence depends only on the URL and type 2, not on the stored serialized content.
        return videoDao.queryByUrl(videoItem.url,2).isNotEmpty()
    }
}
