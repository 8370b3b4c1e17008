/*
 * Draws the old home list's rows for a multitype adapter, building every view in code rather than
 * from layouts. TextRowBinder and ImageRowBinder hold the shared view making and binding, so their
 * subclasses give only the text or the image URL. The header binder rebuilds its children on each
 * bind. On a tap, the video row either posts a countdown event or starts a reward video.
 */
package com.garrilix.walk.home.view.binder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.garrilix.ad.msdk.presenter.RewardSinglePresenter
import com.garrilix.common.bean.walk.ATMTaskInfo
import com.garrilix.common.bean.walk.HomeImageTask
import com.garrilix.common.bean.walk.HomeLotteryTask
import com.garrilix.common.bean.walk.HomeMainUserInfo
import com.garrilix.common.bean.walk.HomeMeDivider
import com.garrilix.common.bean.walk.HomeRewardVideoTaskEvent
import com.garrilix.common.bean.walk.HomeSingleImageTask
import com.garrilix.common.bean.walk.HomeTaskCategoryTitle
import com.garrilix.common.bean.walk.HomeToolImageTask
import com.garrilix.common.bean.walk.ShowCountDownDialogEvent
import com.garrilix.common.bean.walk.VideoTaskInfo
import me.drakeet.multitype.ItemViewBinder
import org.greenrobot.eventbus.EventBus
import unnamed.HomeFlowTopListener
import unnamed.setOnSafeClickListener

// The old home list's rows (multitype binders): texts and images made in code.

class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

/** A row of one text. */
abstract class TextRowBinder<T : Any> : ItemViewBinder<T, ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = ViewHolder(TextView(parent.context).apply {
        // Padding is given in pixels, not dp, so its size on screen varies with the display
        // density.
        setPadding(32, 24, 32, 24)
    })

    override fun onBindViewHolder(holder: ViewHolder, item: T) {
        (holder.itemView as TextView).text = text(item)
    }

    /**
     * Subclasses return the row's whole text; an empty string gives an empty row.
     */
    abstract fun text(item: T): String
}

/** A row of one image, loaded from img. */
abstract class ImageRowBinder<T : Any>(private val img: (T) -> String?) : ItemViewBinder<T, ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = ViewHolder(ImageView(parent.context).apply {
        // Full width at a fixed 240-pixel height; CENTER_CROP fills that box and crops the
        // overflow.
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 240)
        scaleType = ImageView.ScaleType.CENTER_CROP
    })

    override fun onBindViewHolder(holder: ViewHolder, item: T) {
        // Glide is scoped to the item view, so the load follows that view's lifecycle.
        Glide.with(holder.itemView).load(img(item)).into(holder.itemView as ImageView)
    }
}

/** The header: the user's gold, the step red packet's countdown, and the header tasks (a tap on one goes to the listener). */
class HomeMainUserInfoBinder(private val listener: HomeFlowTopListener) : ItemViewBinder<HomeMainUserInfo, ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        ViewHolder(LinearLayout(parent.context).apply { orientation = LinearLayout.VERTICAL })

    override fun onBindViewHolder(holder: ViewHolder, item: HomeMainUserInfo) {
        val box = holder.itemView as LinearLayout
        // The holder is recycled, so without clearing, each bind would add another gold line and
        // another copy of the task list.
        box.removeAllViews()
        val data = item.data
        box.addView(TextView(box.context).apply {
            // The countdown part shows only above 1 second: yundongRedTime 30 with gold 120 gives
            // "金币 120  30秒后领步数红包", while 1 or 0 gives just the gold. The !! holds because a value
            // above 1 means data was not null.
            text = "金币 ${data?.gold ?: 0}" + if ((data?.yundongRedTime ?: 0) > 1) "  ${data!!.yundongRedTime}秒后领步数红包" else ""
        })
        item.taskBeanList.orEmpty().forEach { task ->
            box.addView(TextView(box.context).apply {
                // As in the header line, the seconds suffix appears only when times is above 1:
                // times 5 gives the title plus " 5秒".
                text = task.title + if (task.times > 1) " ${task.times}秒" else ""
                // Each tap hands that task to the listener; the binder starts nothing itself.
                setOnClickListener { listener.onTaskClicked(task) }
            })
        }
    }
}

class HomeTaskCategoryTitleBinder : TextRowBinder<HomeTaskCategoryTitle>() {
    /**
     * A null title gives an empty row.
     */
    override fun text(item: HomeTaskCategoryTitle) = item.title.orEmpty()
}

/** The video task: a tap shows its wait while it runs, else plays its reward video (20000: the home pays and counts it). */
class VideoTaskInfoBinder : TextRowBinder<VideoTaskInfo>() {
    override fun text(item: VideoTaskInfo): String {
        // A missing data or remain_time counts as 0, so the row shows no wait.
        val left = item.data?.remain_time ?: 0
        return if (left > 0) "看视频领金币 ${left}秒" else "看视频领金币"
    }

    override fun onBindViewHolder(holder: ViewHolder, item: VideoTaskInfo) {
        super.onBindViewHolder(holder, item)
        holder.itemView.setOnSafeClickListener {
            val left = item.data?.remain_time ?: 0
            // The row's context must be an Activity, or this cast throws.
            val activity = it.context as Activity
            // While time is left, a countdown event typed "video" is posted for the host;
            // otherwise the singleton presenter is given this task's id before the video is shown.
            if (left > 0) EventBus.getDefault().post(ShowCountDownDialogEvent(true, left.toLong(), "video"))
            else RewardSinglePresenter.getInstance(activity).apply { setTaskInfo(HomeRewardVideoTaskEvent.POSITION_FLOW_REWARD_TASK, item.data?.task_id, null) }
                .showRewardVideo(20000, activity)
        }
    }
}

/** The old list's task row: the new list's one. */
class HomeTaskBinder(type: Int, position: Int) : HomeTaskItemBinder(type, position)

class ATMTaskInfoBinder : TextRowBinder<ATMTaskInfo>() {
    /**
     * money is shown through its string form.
     */
    override fun text(item: ATMTaskInfo) = "可提现 ${item.money}元"
}

class HomeLotteryTaskBinder : TextRowBinder<HomeLotteryTask>() {
    override fun text(item: HomeLotteryTask) = item.title.orEmpty()
}

class HomeMeDividerBinder : ItemViewBinder<HomeMeDivider, ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = ViewHolder(View(parent.context).apply {
        // A blank 16-pixel spacer; it shows no data, so the bind below is empty.
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 16)
    })

    override fun onBindViewHolder(holder: ViewHolder, item: HomeMeDivider) {}
}

class HomeImageTaskBinder : ImageRowBinder<HomeImageTask>({ it.img })

class HomeSingleImageTaskBinder : ImageRowBinder<HomeSingleImageTask>({ it.img })

/** The tool image task: a tap runs onClick. */
class HomeToolImageTaskBinder(private val onClick: Runnable) : ImageRowBinder<HomeToolImageTask>({ it.img }) {
    override fun onBindViewHolder(holder: ViewHolder, item: HomeToolImageTask) {
        super.onBindViewHolder(holder, item)
        // Every tool image row runs the same Runnable, and the item is not passed to it.
        holder.itemView.setOnClickListener { onClick.run() }
    }
}
