package com.ralrolio.common_business.redenveloprain.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import com.ralrolio.common_business.R
import org.aspectj.lang.JoinPoint

/** Pay to go on again: pay amount to keep the rain falling; confirm (支付继续) reports 1, close (放弃) 0. */
@SuppressLint("ViewConstructor")
class MakePaymentDialog2(activity: Activity, amount: String, callback: (Int) -> Unit) : RedClickPopup(
    activity, R.layout.dialog_make_payment_2, "再支付${amount}元，红包雨继续下", callback,
    CLICK, ::MakePaymentDialog2Closure, ::MakePaymentDialog2ThrowingClosure
) {
    companion object {
        /**
         * This is built once for the class and shared by every instance. 20 is the line given to
         * clickPart, and both click bodies call answer.
         */
        private val CLICK = clickPart(MakePaymentDialog2::class.java, 20)

        /** Close: dismisses and reports 0. */
        @JvmStatic
        fun onClick(dialog: MakePaymentDialog2, view: View, point: JoinPoint) = dialog.answer(view)

        /** Confirm: dismisses and reports 1; what the callback throws passes out. */
        @JvmStatic
        fun onClickThrows(dialog: MakePaymentDialog2, view: View, point: JoinPoint) = dialog.answer(view)
    }
}
