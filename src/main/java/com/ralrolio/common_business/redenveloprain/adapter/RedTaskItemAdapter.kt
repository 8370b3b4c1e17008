/*
 * Binds each task row: convert fills the title and text, turns the status string into the action
 * label, and shows the guide only when the bean asks for it.
 */
package com.ralrolio.common_business.redenveloprain.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.common.bean.RedTaskBean
import com.ralrolio.common_business.R

/** The rain home's tasks: title, text, and the action by status (0 go, 1 receive, 2 received); a guide marks one. */
class RedTaskItemAdapter : BaseQuickAdapter<RedTaskBean, BaseViewHolder>(R.layout.item_red_task) {

    override fun convert(holder: BaseViewHolder, item: RedTaskBean) {
        holder.setText(R.id.item_title_tv, item.title)
            .setText(R.id.item_desc_tv, item.desc)
            .setText(R.id.item_action_tv, when (item.status) {
                "1" -> "领取"
                "2" -> "已领取"
                else -> "去完成"
            })
            .setGone(R.id.item_guide_tv, !item.isShowGuide)
        // Only "0" and "1" enable the action, so "2" and any other value leave it disabled; an
        // unknown status such as "3" shows 去完成 but cannot be tapped.
        holder.getView<android.view.View>(R.id.item_action_tv).isEnabled = item.status == "0" || item.status == "1"
    }
}
