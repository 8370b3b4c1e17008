package com.garrilix.walk.dialog

import android.view.View
import androidx.fragment.app.FragmentManager
import com.garrilix.ad.msdk.presenter.RewardSinglePresenter
import com.garrilix.common.bean.walk.YunDongEvent
import com.garrilix.walk.R

/**
 * A step red packet of the home (its task and position, YunDongEvent's): "看视频领取" plays the reward video of
 * videoType for that task and position; the watched video posts YunDongEvent(isShowVideo), on which the home
 * claims the packet. "×" closes it.
 */
open class NewYunDongRedDialogFragment : HomePopupDialogFragment() {
    private var taskId = ""
    private var redPosition = 0

    /** The reward video's callback type (RewardSinglePresenter posts YunDongEvent for it). */
    protected open val videoType = 21000

    companion object {
        @JvmStatic
        fun newInstance() = NewYunDongRedDialogFragment()
    }

    fun showDialog(manager: FragmentManager, tag: String, taskId: String?, position: Int) {
        // A null task id is kept as an empty string.
        this.taskId = taskId.orEmpty()
        redPosition = position
        show(manager, tag)
    }

    /**
     * Subclasses replace the title. Here any position other than the two known ones gets "运动红包".
     */
    protected open fun title(position: Int) = when (position) {
        YunDongEvent.POSITION_RED -> "手气红包"
        YunDongEvent.POSITION_STEP -> "步数兑换红包"
        else -> "运动红包"
    }

    override fun initWindow(rootView: View) {
        rootView.line(R.id.tv_title, title(redPosition))
        rootView.line(R.id.tv_gold, "恭喜获得一个红包")
        rootView.line(R.id.btn_receive, "看视频领取") {
            // The activity is taken before the dismiss, since requireActivity throws once the
            // fragment is detached.
            val activity = requireActivity()
            dismissAllowingStateLoss()
            // The task and position go onto the shared presenter before the video starts, so the
            // video is tied to this packet.
            RewardSinglePresenter.getInstance(activity).apply { setTaskInfo(redPosition, taskId, null) }
                .showRewardVideo(videoType, activity)
        }
        rootView.line(R.id.iv_close, "×") { dismissAllowingStateLoss() }
    }
}
