/*
 * Shows each wallpaper as one page: Glide loads its image, and the item's flags set the download
 * label and hide both buttons in full screen.
 */
package com.garrilix.walk.home.adapter

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.common.bean.WallpaperListModel.Result.MyList
import com.garrilix.walk.R

/** One wallpaper per page: the picture, and unless full screen its report and download buttons. */
class WallpaperDetailAdapter : BaseQuickAdapter<MyList, BaseViewHolder>(R.layout.item_wallpaper_detail) {

    init {
        // Taps on these three views go to the adapter's child-click listener, which tells them
        // apart by id.
        addChildClickViewIds(R.id.llDownload, R.id.ivWallpaperDetail, R.id.ivReport)
    }

    override fun convert(holder: BaseViewHolder, item: MyList) {
        Glide.with(context).load(item.img).into(holder.getView(R.id.ivWallpaperDetail))
        // setGone removes both buttons from the layout while isShowAllScreen is true.
        holder.setText(R.id.tvDownload, if (item.isDownload) "已下载" else "下载壁纸")
            .setGone(R.id.llDownload, item.isShowAllScreen)
            .setGone(R.id.ivReport, item.isShowAllScreen)
    }
}
