package com.garrilix.cvideo.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.network.NetworkApi
import com.garrilix.cvideo.bean.VideoTypeListBean
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.ListState
import unnamed.RequestCallback

/** The video feed: pages of videos from the backend, given to the list and to the daily video. */
class ToolVideoDetailViewModel : BaseViewModel() {

    /** One reply: whether it loaded, and its videos. */
    class VideoResult(val isSuccess: Boolean, val data: List<VideoTypeListBean.Result.Data.Data_2>?)

    /**
     * Each reply reaches both holders: listState also carries isRefresh, so the list can tell a
     * refresh from a next page.
     */
    val listState = MutableLiveData<ListState>()
    val videoLiveData = MutableLiveData<VideoResult>()

    /** True when the list does not play by itself. */
    val autoPlayState = MutableLiveData<Boolean>()

    /** Videos in the list so far: where the next page starts. */
    private var loaded = 0

    /** Asks for size videos of the category: from the start when isRefresh, else after those loaded. */
    fun requestVideoList(categoryId: String, size: String, isRefresh: Boolean) {
        // A refresh starts at 0; otherwise the page follows the videos counted so far. For
        // example, 20 loaded asks from offset 20.
        val offset = if (isRefresh) 0 else loaded
        // size must be a decimal number, or toInt throws before any request is made.
        NetworkApi.with(this).videoList(categoryId, offset, size.toInt(), RequestCallback({ result ->
            val list = result?.data?.data.orEmpty()
            // A missing reply counts as an empty page. Offset 20 plus 15 new videos gives 35. A
            // failure leaves loaded as it was, so the same page can be asked again.
            loaded = offset + list.size
            listState.value = ListState(true, isRefresh, list)
            videoLiveData.value = VideoResult(true, list)
        }, {
            listState.value = ListState(false, isRefresh, null)
            videoLiveData.value = VideoResult(false, null)
        }))
    }

    /** Loads the list of the video type anew. */
    fun requestVideoType(typeId: Int) = requestVideoList(typeId.toString(), "20", true)
}
