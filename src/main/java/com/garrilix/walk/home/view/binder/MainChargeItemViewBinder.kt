package com.garrilix.walk.home.view.binder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.bean.walk.EventTaskClick
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.common.bean.walk.MoneyWithDrawEvent
import com.garrilix.common.bean.walk.NewHomeMainUserInfo
import com.garrilix.common.bean.walk.ShowCountDownDialogEvent
import com.garrilix.common.bean.walk.YunDongEvent
import com.garrilix.common.event.HomeRandomDialogEvent
import com.garrilix.common.event.SignInEvent
import com.garrilix.common.utils.TimeUtil
import com.garrilix.walk.databinding.MainChargeItemLayoutBinding
import me.drakeet.multitype.ItemViewBinder
import org.greenrobot.eventbus.EventBus
import unnamed.HomeFlowTopListener
import unnamed.PageListener
import unnamed.UserManager
import unnamed.setOnSafeClickListener

/**
 * The home list's row 0 (main_charge_item_layout): the user's id and gold with the withdraw entry, the battery card,
 * the header tasks in four tiles, the step red packet's countdown, the charge reward's claim and the sign-in entry.
 * Taps post the home fragment's events; a plain header task goes to the listener (onTaskBean).
 * presenter: the home's presenter (NewHomeStepPresenter), typed by its interface.
 */
class MainChargeItemViewBinder(
    context: Activity,
    presenter: PageListener,
    private val listener: HomeFlowTopListener
) : ItemViewBinder<NewHomeMainUserInfo, MainChargeItemViewBinder.Holder>() {

    /**
     * Wraps the row's view binding, so bind reads views by field, not by findViewById.
     */
    class Holder(val binding: MainChargeItemLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * position is static: every instance of this binder and SHARED_STATE see the same value.
     */
    companion object {
        /** The tile (0..3: left top, right top, left bottom, right bottom) of the zero-threshold red packet task, -1 until laid out. */
        @JvmStatic
        var position = -1

        /** A header task's type: the step red packet, the zero-threshold red packet, the random cash withdraw. */
        const val TYPE_YUNDONG = "yundong"
        const val TYPE_LMK = "lmk"
        const val TYPE_RANDOM_TX = "random_tx"
    }

    /**
     * Gives other code read access to the zero-threshold task's tile.
     */
    object SHARED_STATE {
        fun getLmkPosition() = position
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        val b = MainChargeItemLayoutBinding.inflate(inflater, parent, false)
        val bus = EventBus.getDefault()
        // These taps do not depend on the bound item, so they are set once per holder rather than
        // on every bind.
        b.withdrawLay.setOnSafeClickListener { bus.post(MoneyWithDrawEvent()) }
        b.qdImg.setOnSafeClickListener { bus.post(SignInEvent(true, false)) }
        b.clickGetGoldLay.setOnSafeClickListener { bus.post(EventTaskClick("power_reward_btn")) }
        // is_reward_all = 1 marks this button's claim apart from the plain claim above, which
        // posts the same key without it.
        b.stepClickGetGoldBtn.setOnSafeClickListener { bus.post(EventTaskClick("power_reward_btn").apply { is_reward_all = 1 }) }
        return Holder(b)
    }

    override fun onBindViewHolder(holder: Holder, item: NewHomeMainUserInfo) {
        val b = holder.binding
        val data = item.data
        // The id comes from UserManager, not from the item, so it shows even when data is null.
        b.uidTv.text = "ID:" + UserManager.getInstance().getUserId()
        b.userGoldTv.text = (data?.gold ?: 0).toString()
        b.withdrawTv.text = "提现"
        b.qdImg.visibility = if (data?.isSign_tips == true) View.GONE else View.VISIBLE
        b.batteryView.updateBatteryUI(0)

        val redTime = data?.yundong_red_time ?: 0
        // yundong_red_time is in seconds and only counts as running above 1. For example, 90 gives
        // 90_000 ms.
        if (redTime > 1) b.countDownView1.updateShow(redTime * 1000L)
        b.countDownView1.visibility = if (redTime > 1) View.VISIBLE else View.GONE
        b.countDownTips1.text = if (redTime > 1) "后领运动红包" else "领运动红包"
        // Uses the same rule as the text: above 1 the countdown dialog opens, else the step red
        // packet.
        b.countDownLay1.setOnSafeClickListener {
            val left = item.data?.yundong_red_time ?: 0
            EventBus.getDefault().post(
                if (left > 1) ShowCountDownDialogEvent(true, left.toLong(), "yundong")
                else YunDongEvent("", false, YunDongEvent.POSITION_STEP, "")
            )
        }

        val tasks = item.taskBeanList.orEmpty()
        // indexOfFirst gives -1 when there is no such task. Only tiles 0..3 exist, so a later
        // index is never stored.
        val lmk = tasks.indexOfFirst { it?.type == TYPE_LMK }
        // This binder sets position only while it is -1, so the first tile found stays through
        // later binds.
        if (position == -1 && lmk in 0..3) position = lmk
        listOf(
            Triple(b.taskLayLeftTop, b.taskNameLeftTop, b.taskGoldLeftTopTag),
            Triple(b.taskLayRightTop, b.taskNameRightTop, b.taskGoldRightTopTag),
            Triple(b.taskLayLeftBottom, b.taskNameLeftBottom, b.taskGoldLeftBottomTag),
            Triple(b.taskLayRightBottom, b.taskNameRightBottom, b.taskGoldRightBottomTag)
        ).forEachIndexed { i, (lay, name, tag) ->
            val task = tasks.getOrNull(i)
            // INVISIBLE, not GONE, keeps the tile's space, so the other tiles hold their grid
            // places.
            lay.visibility = if (task == null) View.INVISIBLE else View.VISIBLE
            // the finger on the red packet task while the home asks for its hint
            tag.visibility = if (i == lmk && data?.isShowGuideLmk == true) View.VISIBLE else View.GONE
            // An empty tile gets no name or click here.
            task ?: return@forEachIndexed
            // A task counting down shows its time left in place of its title.
            name.text = if (task.times > 1) TimeUtil.formatSeconds(task.times) else task.title
            lay.setOnSafeClickListener { onTask(task) }
        }
    }

    /** A header task: its countdown while it runs, else the step packet, the random withdraw, the red packet, or the listener's. */
    private fun onTask(task: MainHeaderTaskBean) {
        val bus = EventBus.getDefault()
        when {
            // The countdown is checked first, so a running task of any type only opens its dialog.
            task.times > 1 -> bus.post(ShowCountDownDialogEvent(true, task.times.toLong(), task.type.orEmpty()))
            task.type == TYPE_YUNDONG -> bus.post(YunDongEvent(task.id.orEmpty(), false, YunDongEvent.POSITION_STEP, ""))
            task.type == TYPE_RANDOM_TX -> bus.post(HomeRandomDialogEvent(task))
            task.type == TYPE_LMK -> bus.post(YunDongEvent(task.id.orEmpty(), false, YunDongEvent.POSITION_MONEY_RED, ""))
            else -> listener.onTaskBean(task)
        }
    }
}
