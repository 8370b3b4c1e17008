/*
 * Forwards taps on the home floating widget to the owning view's HomeDependency callback. onClick
 * wraps this listener, the view and an AspectJ join point into a FloatingWidgetClickClosure and
 * passes it to the DebounceInterceptor instance; handleFloatingClick holds the actual effect and
 * receives the same three values.
 */
package com.garrilix.walk.home.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import unnamed.AjcFactory;
import unnamed.DebounceInterceptor;

class FloatingWidgetClickListener implements View.OnClickListener{
	final HomeStepView homeStepView;
	FloatingWidgetClickListener(HomeStepView homeStepView) {
		this.homeStepView=homeStepView;
	}

	private static JoinPoint.StaticPart joinPoint;
	static { initJoinPoint(); }
	private static void initJoinPoint() {
		AjcFactory factory = new AjcFactory("HomeStepView.java", FloatingWidgetClickListener.class);
		joinPoint = factory.makeStaticPart("method-execution", factory.makeMethodSignature("1", "onClick", "com.garrilix.walk.home.view.HomeStepView$3", "android.view.View", "v", "", "void"), 388);
	}

	@Override
	public void onClick(View v) {
		 JoinPoint jp = AjcFactory.makeJoinPoint(joinPoint,this,this,v);
		 DebounceInterceptor aspect = DebounceInterceptor.aspectOf();
		 aspect.dispatch(new FloatingWidgetClickClosure(new Object[]{this,v,jp}).linkClosureAndJoinPoint(69648));
	}
	static final void handleFloatingClick(FloatingWidgetClickListener listener, View v, JoinPoint point) {
			// callback may be null, and then a tap has no effect.
			if (listener.homeStepView.callback != null) {
					listener.homeStepView.callback.onFloatingClick();
			}
	}
}
