/*
 * Opens the cash red-envelope screen when the home view's animation layout is tapped. onClick does
 * not run the effect itself: it builds an AspectJ join point from the shared static part, then
 * hands a CashEnvelopeClickClosure holding this listener, the view and the join point to the
 * DebounceInterceptor instance. handleEnvelopeClick takes those same three values in that order.
 */
package com.garrilix.walk.home.view;

import android.content.Intent;
import android.view.View;

import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity;

import org.aspectj.lang.JoinPoint;

import unnamed.AjcFactory;
import unnamed.DebounceInterceptor;

class CashEnvelopeClickListener implements View.OnClickListener{
	final HomeStepView homeStepView;
	CashEnvelopeClickListener(HomeStepView homeStepView) {
		this.homeStepView=homeStepView;
	}

	private static JoinPoint.StaticPart joinPoint;
	static { initJoinPoint(); }
	/**
	 * Runs once from the static initializer, so every instance shares one static part describing
	 * onClick(View) with a void return.
	 */
	private static void initJoinPoint() {
		AjcFactory factory = new AjcFactory("HomeStepView.java", CashEnvelopeClickListener.class);
		joinPoint = factory.makeStaticPart("method-execution", factory.makeMethodSignature("1", "onClick", "com.garrilix.walk.home.view.HomeStepView$4", "android.view.View", "v", "", "void"), 396);
	}

	@Override
	public void onClick(View v) {
		 JoinPoint jp = AjcFactory.makeJoinPoint(joinPoint,this,this,v);
		 DebounceInterceptor aspect = DebounceInterceptor.aspectOf();
		 aspect.dispatch(new CashEnvelopeClickClosure(new Object[]{this,v,jp}).linkClosureAndJoinPoint(69648));
	}
	static final void handleEnvelopeClick(CashEnvelopeClickListener listener, View v, JoinPoint point) {
			// The screen is started from the owning view's activity, so a view built without one
			// ignores the tap.
			if (listener.homeStepView.activity == null) {
					return;
			}
			Intent intent = new Intent(listener.homeStepView.activity, CashRedEnvelopeActivity.class);
			listener.homeStepView.activity.startActivity(intent);
	}
}
