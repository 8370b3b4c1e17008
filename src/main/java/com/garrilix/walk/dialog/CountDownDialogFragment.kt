package com.garrilix.walk.dialog

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.garrilix.common.utils.TimeUtil
import com.garrilix.walk.R
import unnamed.RequestCallback

/**
 * The time left until the next red packet (residueTime, seconds), counting down each second. At 0 it closes by
 * itself and the listener hears onSuccess(0, 1); closed earlier ("我知道了" or "×"), it hears the seconds left
 * with requestType 2 (the countdown runs on by itself).
 */
class CountDownDialogFragment : HomePopupDialogFragment() {
    private var left = 0L
    private var listener: RequestCallback<Long>? = null
    private var tick: Runnable? = null

    companion object {
        @JvmStatic
        fun newInstance() = CountDownDialogFragment()
    }

    /** type: which packet is cooling down. */
    fun showDialog(manager: FragmentManager, tag: String, residueTime: Long, type: String?) {
        // In seconds. initWindow's tick reads it, so it must be set before show.
        left = residueTime
        show(manager, tag)
    }

    fun isDialogShowing() = isShowing()

    fun setListener(listener: RequestCallback<Long>?) {
        this.listener = listener
    }

    override fun initWindow(rootView: View) {
        rootView.line(R.id.tv_title, "红包冷却中")
        rootView.line(R.id.tv_tips, "倒计时结束后可再次领取红包")
        // left already holds the next second: with 5 on screen, the listener gets 4.
        rootView.line(R.id.btn_receive, "我知道了") { close(left, 2) }
        rootView.line(R.id.iv_close, "×") { close(left, 2) }
        val timeView = rootView.line(R.id.tv_gold, "")
        tick = object : Runnable {
            override fun run() {
                // left reaches 0 only after 1 was shown. For example, residueTime 3 shows 3, 2, 1
                // and closes a second later. A residueTime of 0 or less closes at once.
                if (left <= 0L) return close(0L, 1)
                timeView.text = TimeUtil.formatSeconds(left.toInt())
                left--
                timeView.postDelayed(this, 1000L)
            }
        }.also { it.run() }
    }

    private fun close(value: Long, requestType: Int) {
        // The tick is stopped before dismissing, so it can't fire again and close a second time.
        view?.findViewById<TextView>(R.id.tv_gold)?.removeCallbacks(tick)
        dismissAllowingStateLoss()
        // The listener is told after the dismiss call, whether the close came from the countdown
        // or from a button.
        listener?.onSuccess(value, requestType)
    }
}
