package com.ralrolio.common_business.redenveloprain.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import com.ralrolio.common_business.R
import org.aspectj.lang.JoinPoint

/** Pay to go on: pay amount to start the rain; confirm (立即支付) reports 1, close (暂不需要) 0. */
@SuppressLint("ViewConstructor")
class MakePaymentDialog1(activity: Activity, amount: String, callback: (Int) -> Unit) : RedClickPopup(
    activity, R.layout.dialog_make_payment_1, "支付${amount}元，立即开启红包雨", callback,
    CLICK, ::MakePaymentDialog1Closure, ::MakePaymentDialog1ThrowingClosure
) {
    companion object {
        /**
         * This is built once for the class and shared by every instance. 20 is the line given to
         * clickPart, and both click bodies call answer.
         */
        private val CLICK = clickPart(MakePaymentDialog1::class.java, 20)

        /** Close: dismisses and reports 0. */
        @JvmStatic
        fun onClick(dialog: MakePaymentDialog1, view: View, point: JoinPoint) = dialog.answer(view)

        /** Confirm: dismisses and reports 1; what the callback throws passes out. */
        @JvmStatic
        fun onClickThrows(dialog: MakePaymentDialog1, view: View, point: JoinPoint) = dialog.answer(view)
    }
}
