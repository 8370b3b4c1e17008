/*
 * Forwards a stored RedFallResultAdWithdrawDialog1, the clicked View and a JoinPoint to
 * onClickThrows rather than onClick, and always returns null.
 */
package com.ralrolio.common_business.redenveloprain.dialog

import android.view.View
import org.aspectj.lang.JoinPoint
import unnamed.AjcClosure

class RedFallResultAdWithdrawDialog1ThrowingClosure(args: Array<Any?>) : AjcClosure(args) {
    // unnamed.AjcClosure
    override fun run(args: Array<Any?>): Any? {
        // State slots 0, 1 and 2 must hold these types in this order, or a cast throws; the run
        // argument is never read.
        val target: RedFallResultAdWithdrawDialog1 = this.state[0] as RedFallResultAdWithdrawDialog1
        val view = this.state[1] as View
        val joinPoint = this.state[2]
        RedFallResultAdWithdrawDialog1.onClickThrows(target, view, joinPoint as JoinPoint)
        return null
    }
}
