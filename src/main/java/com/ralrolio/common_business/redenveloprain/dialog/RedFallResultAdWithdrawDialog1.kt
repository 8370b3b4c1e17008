package com.ralrolio.common_business.redenveloprain.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import com.ralrolio.common_business.R
import org.aspectj.lang.JoinPoint

/** The fall's result: watch an ad, then withdraw amount; confirm (看视频提现) reports 1, close (放弃提现) 0. */
@SuppressLint("ViewConstructor")
class RedFallResultAdWithdrawDialog1(activity: Activity, amount: String, callback: (Int) -> Unit) : RedClickPopup(
    activity, R.layout.dialog_red_fall_result_ad_withdraw_1, "看完视频即可提现${amount}元", callback,
    CLICK, ::RedFallResultAdWithdrawDialog1Closure, ::RedFallResultAdWithdrawDialog1ThrowingClosure
) {
    companion object {
        /**
         * This is built once for the class and shared by every instance. 20 is the line given to
         * clickPart, and both click bodies call answer.
         */
        private val CLICK = clickPart(RedFallResultAdWithdrawDialog1::class.java, 20)

        /** Close: dismisses and reports 0. */
        @JvmStatic
        fun onClick(dialog: RedFallResultAdWithdrawDialog1, view: View, point: JoinPoint) = dialog.answer(view)

        /** Confirm: dismisses and reports 1; what the callback throws passes out. */
        @JvmStatic
        fun onClickThrows(dialog: RedFallResultAdWithdrawDialog1, view: View, point: JoinPoint) = dialog.answer(view)
    }
}
