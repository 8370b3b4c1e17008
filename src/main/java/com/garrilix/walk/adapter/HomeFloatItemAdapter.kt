package com.garrilix.walk.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.common.bean.walk.HomeFloatBean
import com.garrilix.walk.R

/** The home float task dialog's rows: title, progress and the row's button (item_action_tv). */
class HomeFloatItemAdapter : BaseQuickAdapter<HomeFloatBean, BaseViewHolder>(R.layout.item_home_float) {
    /**
     * Every bind sets all three texts, so a recycled row keeps nothing of the previous item.
     */
    override fun convert(holder: BaseViewHolder, item: HomeFloatBean) {
        holder.setText(R.id.item_title_tv, item.title)
            .setText(R.id.item_desc_tv, item.desc)
            .setText(R.id.item_action_tv, item.btnText)
    }
}
