package com.ralrolio.common_business.redenveloprain.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import com.ralrolio.common_business.R
import org.aspectj.lang.JoinPoint

/** The fall's result: play another round; confirm (继续抢) reports 1, close (休息一下) 0. */
@SuppressLint("ViewConstructor")
class RedFallResultContinueDialog1(activity: Activity, callback: (Int) -> Unit) : RedClickPopup(
    activity, R.layout.dialog_red_fall_result_continue_1, null, callback,
    CLICK, ::RedFallResultContinueDialog1Closure, ::RedFallResultContinueDialog1ThrowingClosure
) {
    companion object {
        /**
         * This is built once for the class and shared by every instance. 20 is the line given to
         * clickPart, and both click bodies call answer.
         */
        private val CLICK = clickPart(RedFallResultContinueDialog1::class.java, 20)

        /** Close: dismisses and reports 0. */
        @JvmStatic
        fun onClick(dialog: RedFallResultContinueDialog1, view: View, point: JoinPoint) = dialog.answer(view)

        /** Confirm: dismisses and reports 1; what the callback throws passes out. */
        @JvmStatic
        fun onClickThrows(dialog: RedFallResultContinueDialog1, view: View, point: JoinPoint) = dialog.answer(view)
    }
}
