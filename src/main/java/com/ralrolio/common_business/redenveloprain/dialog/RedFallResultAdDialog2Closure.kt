/*
 * Forwards a stored RedFallResultAdDialog2, the clicked View and a JoinPoint to
 * RedFallResultAdDialog2.onClick, and always returns null.
 */
package com.ralrolio.common_business.redenveloprain.dialog

import android.view.View
import org.aspectj.lang.JoinPoint
import unnamed.AjcClosure

class RedFallResultAdDialog2Closure(args: Array<Any?>) : AjcClosure(args) {
    // unnamed.AjcClosure
    override fun run(args: Array<Any?>): Any? {
        // Inherited state slots 0, 1 and 2 must hold these types in this order, and the run
        // argument is ignored.
        val target: RedFallResultAdDialog2 = this.state[0] as RedFallResultAdDialog2
        val view = this.state[1] as View
        val joinPoint = this.state[2]
        RedFallResultAdDialog2.onClick(target, view, joinPoint as JoinPoint)
        return null
    }
}
