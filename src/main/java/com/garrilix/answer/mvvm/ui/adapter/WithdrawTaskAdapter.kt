package com.garrilix.answer.mvvm.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.answer.R
import com.garrilix.common.bean.qcjb.AnswerWithdrawBean

/** The wallet's withdrawal rows: amount, condition and a button by status (1 go earn, 2 withdraw, else done). */
class WithdrawTaskAdapter : BaseQuickAdapter<AnswerWithdrawBean.Result.Rule_list, BaseViewHolder>(R.layout.item_withdraw_task) {

    override fun convert(holder: BaseViewHolder, item: AnswerWithdrawBean.Result.Rule_list) {
        // The server's money is shown as it comes, with the yuan sign appended.
        holder.setText(R.id.tv_money, "${item.money}元")
            .setText(R.id.tv_title, item.title)
            .setText(R.id.stv_status_btn, when (item.withdraw_status) {
                // Any status but 1 or 2, unknown ones included, reads as already withdrawn.
                1 -> "去赚钱"
                2 -> "提现"
                else -> "已提现"
            })
    }
}
