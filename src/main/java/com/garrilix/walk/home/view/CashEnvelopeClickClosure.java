package com.garrilix.walk.home.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import unnamed.AjcClosure;

/**
 * Closure that forwards the listener, view and join point, in that order, to
 * CashEnvelopeClickListener's click body (it opens the cash red envelope page).
 */
public class CashEnvelopeClickClosure extends AjcClosure {
    public CashEnvelopeClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state indexes are listener 0, view 1, join point 2. A different packing order fails
        // these casts.
        CashEnvelopeClickListener.handleEnvelopeClick((CashEnvelopeClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        // The click body returns nothing, so null is returned.
        return null;
    }
}
