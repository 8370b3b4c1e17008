package com.ralrolio.common_business.redenveloprain.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import com.ralrolio.common_business.R
import org.aspectj.lang.JoinPoint

/** The first withdrawal of amount is waiting: go to it; confirm (去提现) reports 1, close (继续等待) 0. */
@SuppressLint("ViewConstructor")
class RedWaitFirstWithdrawDialog2(activity: Activity, amount: String, callback: (Int) -> Unit) : RedClickPopup(
    activity, R.layout.dialog_red_wait_first_withdraw_2, "首次提现${amount}元已准备好，去提现吧", callback,
    CLICK, ::RedWaitFirstWithdrawDialog2Closure, ::RedWaitFirstWithdrawDialog2ThrowingClosure
) {
    companion object {
        /**
         * This is built once for the class and shared by every instance. 20 is the line given to
         * clickPart, and both click bodies call answer.
         */
        private val CLICK = clickPart(RedWaitFirstWithdrawDialog2::class.java, 20)

        /** Close: dismisses and reports 0. */
        @JvmStatic
        fun onClick(dialog: RedWaitFirstWithdrawDialog2, view: View, point: JoinPoint) = dialog.answer(view)

        /** Confirm: dismisses and reports 1; what the callback throws passes out. */
        @JvmStatic
        fun onClickThrows(dialog: RedWaitFirstWithdrawDialog2, view: View, point: JoinPoint) = dialog.answer(view)
    }
}
