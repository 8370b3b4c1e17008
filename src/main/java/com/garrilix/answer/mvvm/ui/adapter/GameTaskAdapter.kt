package com.garrilix.answer.mvvm.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.answer.R
import com.garrilix.common.bean.qcjb.GameTaskBean

/** A game task's row: its title and reward, and a button by status (to do, claim, claimed). */
class GameTaskAdapter : BaseQuickAdapter<GameTaskBean.Result.TaskItemBean, BaseViewHolder>(R.layout.item_game_task) {

    override fun convert(holder: BaseViewHolder, item: GameTaskBean.Result.TaskItemBean) {
        // Status 0 is to do, 1 is claim and 2 is claimed; any other status shows no button text.
        holder.setText(R.id.tv_title, item.title)
            .setText(R.id.tv_money, "+${item.money}元")
            .setText(R.id.stv_btn, arrayOf("去完成", "领取", "已领取").getOrElse(item.status) { "" })
        // Only a claimed task's button is disabled; unknown statuses stay clickable.
        holder.getView<android.view.View>(R.id.stv_btn).isEnabled = item.status != 2
    }
}
