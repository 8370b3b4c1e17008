package com.ralrolio.common_business.redenveloprain.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import com.ralrolio.common_business.R
import org.aspectj.lang.JoinPoint

/** The fall's result: watch an ad to take the round's reward; confirm (看视频领取) reports 1, close (放弃奖励) 0. */
@SuppressLint("ViewConstructor")
class RedFallResultAdDialog2(activity: Activity, callback: (Int) -> Unit) : RedClickPopup(
    activity, R.layout.dialog_red_fall_result_ad_2, null, callback,
    CLICK, ::RedFallResultAdDialog2Closure, ::RedFallResultAdDialog2ThrowingClosure
) {
    companion object {
        /**
         * This is built once for the class and shared by every instance. 20 is the line given to
         * clickPart, and both click bodies call answer.
         */
        private val CLICK = clickPart(RedFallResultAdDialog2::class.java, 20)

        /** Close: dismisses and reports 0. */
        @JvmStatic
        fun onClick(dialog: RedFallResultAdDialog2, view: View, point: JoinPoint) = dialog.answer(view)

        /** Confirm: dismisses and reports 1; what the callback throws passes out. */
        @JvmStatic
        fun onClickThrows(dialog: RedFallResultAdDialog2, view: View, point: JoinPoint) = dialog.answer(view)
    }
}
