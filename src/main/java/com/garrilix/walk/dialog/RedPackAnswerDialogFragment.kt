package com.garrilix.walk.dialog

import android.view.View
import android.widget.Toast
import com.garrilix.walk.R
import kotlin.random.Random

/**
 * The floating red packet's question: a sum with two answers. The right one closes it and the listener's
 * onAnswer runs (the home plays the packet's video); a wrong one says so and leaves it open; "×" closes it with
 * onClose.
 */
class RedPackAnswerDialogFragment : HomePopupDialogFragment() {
    private var listener: OnAnswerListener? = null

    interface OnAnswerListener {
        fun onAnswer()

        fun onClose()
    }

    companion object {
        @JvmStatic
        fun newInstance() = RedPackAnswerDialogFragment()
    }

    fun isDialogVisible() = isShowing()

    fun setOnAnswerListener(listener: OnAnswerListener?) {
        this.listener = listener
    }

    override fun initWindow(rootView: View) {
        // Both addends are 1..49 because the upper bound is exclusive, so the sum is 2..98.
        val a = Random.nextInt(1, 50)
        val b = Random.nextInt(1, 50)
        // The wrong answer is always off by exactly one and never equals the sum, e.g. 12 + 30
        // gives 41 or 43.
        val wrong = a + b + if (Random.nextBoolean()) 1 else -1
        // Which of the two buttons holds the right answer is random.
        val rightFirst = Random.nextBoolean()
        rootView.line(R.id.tv_title, "答题领红包")
        rootView.line(R.id.tv_gold, "$a + $b = ?")
        rootView.line(R.id.btn_receive, "${if (rightFirst) a + b else wrong}") { answer(rightFirst) }
        rootView.line(R.id.tv_other, "${if (rightFirst) wrong else a + b}") { answer(!rightFirst) }
        rootView.line(R.id.iv_close, "×") {
            dismissAllowingStateLoss()
            listener?.onClose()
        }
    }

    private fun answer(right: Boolean) {
        // A wrong answer only shows a toast. The dialog stays open and the listener hears nothing.
        if (!right) {
            Toast.makeText(requireContext(), "回答错误，请再想想", Toast.LENGTH_SHORT).show()
            return
        }
        dismissAllowingStateLoss()
        listener?.onAnswer()
    }
}
