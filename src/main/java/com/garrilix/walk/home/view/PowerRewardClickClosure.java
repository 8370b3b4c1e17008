/*
 * Closure passed to AjcAspectRuntime.execute by PowerRewardClickListener.onClick; run casts the
 * three state slots back to listener, view and join point and calls onClickBody.
 */
package com.garrilix.walk.home.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import unnamed.AjcClosure;

public class PowerRewardClickClosure extends AjcClosure {
    public PowerRewardClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PowerRewardClickListener.onClickBody((PowerRewardClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
