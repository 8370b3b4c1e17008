/*
 * Reloads the home page when the empty view is tapped. As in the other home click listeners,
 * onClick routes a RetryClickClosure carrying this listener, the view and an AspectJ join point
 * through the DebounceInterceptor instance instead of calling handleRetryClick directly.
 */
package com.garrilix.walk.home.view;

import android.view.View;

import com.garrilix.common.utils.ClickUtil;

import org.aspectj.lang.JoinPoint;

import unnamed.AjcFactory;
import unnamed.DebounceInterceptor;

class RetryClickListener implements View.OnClickListener{
	final HomeStepView homeStepView;
	RetryClickListener(HomeStepView homeStepView) {
		this.homeStepView=homeStepView;
	}

	private static JoinPoint.StaticPart joinPoint;
	static { initJoinPoint(); }
	private static void initJoinPoint() {
		AjcFactory factory = new AjcFactory("HomeStepView.java", RetryClickListener.class);
		joinPoint = factory.makeStaticPart("method-execution", factory.makeMethodSignature("1", "onClick", "com.garrilix.walk.home.view.HomeStepView$2", "android.view.View", "v", "", "void"), 377);
	}

	@Override
	public void onClick(View v) {
		 JoinPoint jp = AjcFactory.makeJoinPoint(joinPoint,this,this,v);
		 DebounceInterceptor aspect = DebounceInterceptor.aspectOf();
		 aspect.dispatch(new RetryClickClosure(new Object[]{this,v,jp}).linkClosureAndJoinPoint(69648));
	}
	static final void handleRetryClick(RetryClickListener listener, View v, JoinPoint point) {
			// The reload runs only when ClickUtil.isClickAllowed passes; ClickUtil.init runs in
			// HomeStepView.onCreateView right after this listener is attached.
			if (ClickUtil.isClickAllowed()) {
					listener.homeStepView.reloadData();
			}
	}
}
