/*
 * Forwards a stored MakePaymentDialog1, the clicked View and a JoinPoint to
 * MakePaymentDialog1.onClick, and always returns null.
 */
package com.ralrolio.common_business.redenveloprain.dialog

import android.view.View
import org.aspectj.lang.JoinPoint
import unnamed.AjcClosure

class MakePaymentDialog1Closure(args: Array<Any?>) : AjcClosure(args) {
    // unnamed.AjcClosure
    override fun run(args: Array<Any?>): Any? {
        // Inherited state slots 0, 1 and 2 must hold these types in this order, and the run
        // argument is ignored.
        val target: MakePaymentDialog1 = this.state[0] as MakePaymentDialog1
        val view = this.state[1] as View
        val joinPoint = this.state[2]
        MakePaymentDialog1.onClick(target, view, joinPoint as JoinPoint)
        return null
    }
}
