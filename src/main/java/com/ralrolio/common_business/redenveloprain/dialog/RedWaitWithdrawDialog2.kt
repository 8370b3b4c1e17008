package com.ralrolio.common_business.redenveloprain.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import com.ralrolio.common_business.R
import org.aspectj.lang.JoinPoint

/** The withdrawal of amount is under way: wait for it or look at it; confirm (查看提现) reports 1, close (知道了) 0. */
@SuppressLint("ViewConstructor")
class RedWaitWithdrawDialog2(activity: Activity, amount: String, callback: (Int) -> Unit) : RedClickPopup(
    activity, R.layout.dialog_red_wait_withdraw_2, "${amount}元正在提现，请耐心等待到账", callback,
    CLICK, ::RedWaitWithdrawDialog2Closure, ::RedWaitWithdrawDialog2ThrowingClosure
) {
    companion object {
        /**
         * This is built once for the class and shared by every instance. 20 is the line given to
         * clickPart, and both click bodies call answer.
         */
        private val CLICK = clickPart(RedWaitWithdrawDialog2::class.java, 20)

        /** Close: dismisses and reports 0. */
        @JvmStatic
        fun onClick(dialog: RedWaitWithdrawDialog2, view: View, point: JoinPoint) = dialog.answer(view)

        /** Confirm: dismisses and reports 1; what the callback throws passes out. */
        @JvmStatic
        fun onClickThrows(dialog: RedWaitWithdrawDialog2, view: View, point: JoinPoint) = dialog.answer(view)
    }
}
