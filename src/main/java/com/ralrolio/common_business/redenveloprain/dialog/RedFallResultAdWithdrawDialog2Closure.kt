/*
 * Forwards a stored RedFallResultAdWithdrawDialog2, the clicked View and a JoinPoint to its static
 * onClick, and always returns null to the caller.
 */
package com.ralrolio.common_business.redenveloprain.dialog

import android.view.View
import org.aspectj.lang.JoinPoint
import unnamed.AjcClosure

class RedFallResultAdWithdrawDialog2Closure(args: Array<Any?>) : AjcClosure(args) {
    // unnamed.AjcClosure
    override fun run(args: Array<Any?>): Any? {
        // Inherited state slots 0, 1 and 2 must hold these types in exactly this order, and the
        // run argument is ignored.
        val target: RedFallResultAdWithdrawDialog2 = this.state[0] as RedFallResultAdWithdrawDialog2
        val view = this.state[1] as View
        val joinPoint = this.state[2]
        RedFallResultAdWithdrawDialog2.onClick(target, view, joinPoint as JoinPoint)
        return null
    }
}
