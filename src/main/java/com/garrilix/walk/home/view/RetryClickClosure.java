package com.garrilix.walk.home.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import unnamed.AjcClosure;

/**
 * Closure that forwards the listener, view and join point, in that order, to
 * RetryClickListener's click body (it reloads the list).
 */
public class RetryClickClosure extends AjcClosure {
    public RetryClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state indexes are listener 0, view 1, join point 2. A different order fails these
        // casts.
        RetryClickListener.handleRetryClick((RetryClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        // The click body returns nothing, so null is returned.
        return null;
    }
}
