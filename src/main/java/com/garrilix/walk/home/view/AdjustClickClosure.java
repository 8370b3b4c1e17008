/*
 * Closure handed to AjcAspectRuntime.execute by AdjustClickListener.onClick; its run casts the
 * three state slots back and calls AdjustClickListener.onClickBody.
 */
package com.garrilix.walk.home.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import unnamed.AjcClosure;

public class AdjustClickClosure extends AjcClosure {
    public AdjustClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AdjustClickListener.onClickBody((AdjustClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
