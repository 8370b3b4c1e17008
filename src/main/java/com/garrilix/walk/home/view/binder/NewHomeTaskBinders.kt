package com.garrilix.walk.home.view.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.garrilix.common.bean.walk.HomeTask
import com.garrilix.common.bean.walk.NewHomeDoubleTask
import com.garrilix.common.bean.walk.NewHomeSingleTask
import com.garrilix.common.bean.walk.ShowCountDownDialogEvent
import com.garrilix.common.event.RecordTaskEvent
import com.garrilix.common.utils.TimeUtil
import com.garrilix.walk.R
import me.drakeet.multitype.ItemViewBinder
import org.greenrobot.eventbus.EventBus
import unnamed.setOnSafeClickListener

// The new home list's task and entry rows. A tap posts RecordTaskEvent (the home fragment does, or withdraws, the task).

/**
 * A task row: title, reward (money, else gold) and its button by the row's status: finished, to withdraw, the countdown
 * while it runs (a tap then shows the countdown dialog), else go. type and position are the reward video's callback type
 * and the list's place it reports.
 */
open class HomeTaskItemBinder(val type: Int, val position: Int) : ItemViewBinder<HomeTask.DataBean.ListBean, ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        ViewHolder(inflater.inflate(R.layout.item_home_task, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: HomeTask.DataBean.ListBean) {
        val view = holder.itemView
        // The status values used here: 0 is to do, 1 is to withdraw, 2 is finished.
        val withdraw = item.status == 1
        val finish = item.status == 2
        view.findViewById<TextView>(R.id.task_title).text = item.title
        // Money wins whenever it is above 0. For example, money 0 and gold 50 show "+50金币".
        view.findViewById<TextView>(R.id.task_reward).text = if (item.money > 0) "${item.money}元" else "+${item.gold}金币"
        // The order matters: finished beats withdraw, and both beat a countdown that is still
        // left.
        view.findViewById<TextView>(R.id.task_btn).text = when {
            finish -> "已完成"
            withdraw -> "去提现"
            item.countdown > 0 -> TimeUtil.formatSeconds(item.countdown)
            else -> "去完成"
        }
        // The countdown dialog opens only for status 0. A finished or withdraw row always posts
        // RecordTaskEvent.
        view.setOnSafeClickListener {
            EventBus.getDefault().post(
                if (item.status == 0 && item.countdown > 0) ShowCountDownDialogEvent(true, item.countdown.toLong(), "task")
                else RecordTaskEvent(item, finish, withdraw)
            )
        }
    }
}

/** An entry: picture, title, text, button; a tap does it as the task of its rule_id. */
private fun bindEntry(view: View, item: NewHomeSingleTask?, glide: RequestManager) {
    // INVISIBLE keeps an empty half's width in the double row, so the other entry does not
    // stretch.
    view.visibility = if (item == null) View.INVISIBLE else View.VISIBLE
    item ?: return
    glide.load(item.img).into(view.findViewById<ImageView>(R.id.task_img))
    view.findViewById<TextView>(R.id.task_title).text = item.title
    view.findViewById<TextView>(R.id.task_desc).text = item.desc
    view.findViewById<TextView>(R.id.task_btn).text = item.btn_text
    view.setOnSafeClickListener {
        // The event carries only id, title, rule_id and url. Every other field of the ListBean
        // keeps its default.
        EventBus.getDefault().post(RecordTaskEvent(HomeTask.DataBean.ListBean().also {
            it.id = item.id
            it.title = item.title
            it.rule_id = item.rule_id
            it.url = item.url
        }))
    }
}

class NewHomeSingleTaskBinder : ItemViewBinder<NewHomeSingleTask, ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        ViewHolder(inflater.inflate(R.layout.item_new_home_task, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: NewHomeSingleTask) =
        bindEntry(holder.itemView, item, Glide.with(holder.itemView))
}

/** Two entries side by side; pictures load for the activity. */
class NewHomeDoubleTaskBinder(private val activity: FragmentActivity) : ItemViewBinder<NewHomeDoubleTask, ViewHolder>() {
    /**
     * The row is built in code: two children at width 0 and weight 1 each give two equal halves.
     * -2 is WRAP_CONTENT.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = ViewHolder(LinearLayout(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        repeat(2) { addView(inflater.inflate(R.layout.item_new_home_task, this, false), LinearLayout.LayoutParams(0, -2, 1f)) }
    })

    override fun onBindViewHolder(holder: ViewHolder, item: NewHomeDoubleTask) {
        // The cast holds because onCreateViewHolder always makes a LinearLayout.
        val row = holder.itemView as LinearLayout
        bindEntry(row.getChildAt(0), item.left, Glide.with(activity))
        bindEntry(row.getChildAt(1), item.right, Glide.with(activity))
    }
}
