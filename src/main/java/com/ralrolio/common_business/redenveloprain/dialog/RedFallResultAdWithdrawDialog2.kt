package com.ralrolio.common_business.redenveloprain.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import com.ralrolio.common_business.R
import org.aspectj.lang.JoinPoint

/** The fall's result: one more ad and amount is withdrawn; confirm (立即提现) reports 1, close (以后再说) 0. */
@SuppressLint("ViewConstructor")
class RedFallResultAdWithdrawDialog2(activity: Activity, amount: String, callback: (Int) -> Unit) : RedClickPopup(
    activity, R.layout.dialog_red_fall_result_ad_withdraw_2, "再看一段视频，${amount}元立即提现", callback,
    CLICK, ::RedFallResultAdWithdrawDialog2Closure, ::RedFallResultAdWithdrawDialog2ThrowingClosure
) {
    companion object {
        /**
         * This is built once for the class and shared by every instance. 20 is the line given to
         * clickPart, and both click bodies call answer.
         */
        private val CLICK = clickPart(RedFallResultAdWithdrawDialog2::class.java, 20)

        /** Close: dismisses and reports 0. */
        @JvmStatic
        fun onClick(dialog: RedFallResultAdWithdrawDialog2, view: View, point: JoinPoint) = dialog.answer(view)

        /** Confirm: dismisses and reports 1; what the callback throws passes out. */
        @JvmStatic
        fun onClickThrows(dialog: RedFallResultAdWithdrawDialog2, view: View, point: JoinPoint) = dialog.answer(view)
    }
}
