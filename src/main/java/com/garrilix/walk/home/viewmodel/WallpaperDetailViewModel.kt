package com.garrilix.walk.home.viewmodel

import androidx.lifecycle.MutableLiveData
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.SpUtils

/** The wallpaper pager's state: full screen, and the ids of the wallpapers already downloaded (kept in SP). */
class WallpaperDetailViewModel : BaseViewModel() {
    val showAllScreen = MutableLiveData(false)
    val downloadedList = MutableLiveData<List<String>>()
    val downloadingState = MutableLiveData<Boolean>()

    /**
     * Ids are kept as one comma-joined string. Empty parts are dropped, so an unset key gives no
     * ids.
     */
    private fun downloadedIds() = SpUtils.getString(KEY_DOWNLOADED, "").split(",").filter { it.isNotEmpty() }

    fun requestData() {
        downloadedList.value = downloadedIds()
    }

    fun saveDownloadId(id: String) {
        // An id must not contain a comma, or it splits apart when read. downloadedList only
        // changes on the next requestData.
        SpUtils.putString(KEY_DOWNLOADED, (downloadedIds() + id).joinToString(","))
    }

    private companion object {
        const val KEY_DOWNLOADED = "wallpaper_downloaded_ids"
    }
}
