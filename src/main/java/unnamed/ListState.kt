package unnamed

import com.garrilix.cvideo.bean.VideoTypeListBean

/** One page of the video list as it arrived: whether it loaded, whether it replaces the list, its entries. */
class ListState(
    val isSuccess: Boolean,
    val isRefresh: Boolean,
    val list: List<VideoTypeListBean.Result.Data.Data_2>?
)
