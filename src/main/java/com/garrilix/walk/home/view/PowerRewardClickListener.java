/*
 * Click listener set on BatteryView's unplugged reward view. Each click builds a join point from a
 * static part made once when the class loads and hands a PowerRewardClickClosure to
 * AjcAspectRuntime. onClickBody, which that closure's run calls, posts an EventTaskClick tagged
 * "power_reward_btn" on the default EventBus.
 */
package com.garrilix.walk.home.view;

import android.view.View;

import com.garrilix.common.bean.walk.EventTaskClick;

import org.aspectj.lang.JoinPoint;
import org.greenrobot.eventbus.EventBus;

import unnamed.AjcAspectRuntime;
import unnamed.AjcFactory;

class PowerRewardClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        // Runs when the class loads, before any instance exists, so onClickStaticPart is set
        // before the first onClick.
        initStaticPart();
    }

    PowerRewardClickListener(BatteryView view) {}

    static final void onClickBody(PowerRewardClickListener power, View v, JoinPoint joinPoint) {
        EventBus.getDefault().post(new EventTaskClick("power_reward_btn"));
    }

    private static void initStaticPart() {
        AjcFactory factory = new AjcFactory("BatteryView.java", PowerRewardClickListener.class);
        onClickStaticPart = factory.makeStaticPart("method-execution", factory.makeMethodSig("1", "onClick", "com.garrilix.walk.home.view.BatteryView$2", "android.view.View", "v", "", "void"), 102);
    }

    @Override
    public void onClick(View v) {
        // Bundles this listener, the view and the join point in the order that
        // PowerRewardClickClosure reads them.
        JoinPoint joinPoint = AjcFactory.makeJoinPoint(onClickStaticPart, this, this, v);
        AjcAspectRuntime instance = AjcAspectRuntime.getInstance();
        Object[] args = new Object[]{this, v, joinPoint};
        // The closure is linked with the same constant that AdjustClickListener uses.
        instance.execute(new PowerRewardClickClosure(args).linkJoinPoint(69648));
    }
}
