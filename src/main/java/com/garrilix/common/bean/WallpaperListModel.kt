package com.garrilix.common.bean

import com.garrilix.common.network.LoaderRequest
import unnamed.LoaderCallback
import java.io.Serializable

/** The wallpapers from the backend, with the address of the report page. */
class WallpaperListModel(callback: LoaderCallback<WallpaperListModel.Result>?) : LoaderRequest<WallpaperListModel.Result>(callback) {

    /**
     * Posts an empty body; the reply is parsed as Result.
     */
    fun request() = post("/wallpaper/list", mapOf(), Result::class.java)

    class Result(val report_url: String, val list: ArrayList<MyList>) {
        // Serializable, so an item can be put in an Intent or Bundle.
        class MyList(val id: String, val img: String) : Serializable {
            /**
             * Client-side flags, false on every new item.
             */
            var isDownload = false
            var isShowAllScreen = false
        }
    }
}
