/*
 * Closure whose run casts a three-slot state to a FloatingWidgetClickListener, the clicked View
 * and a JoinPoint, passes them to FloatingWidgetClickListener.handleFloatingClick and returns
 * null.
 */
package com.garrilix.walk.home.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import unnamed.AjcClosure;

public class FloatingWidgetClickClosure extends AjcClosure {
    public FloatingWidgetClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        FloatingWidgetClickListener.handleFloatingClick((FloatingWidgetClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
