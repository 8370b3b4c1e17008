/*
 * Click listener set on BatteryView's charge text. Each click builds a join point from a static
 * part made once when the class loads, then hands an AdjustClickClosure to AjcAspectRuntime. The
 * visible effect is in onClickBody, which that closure's run calls: it posts an EventTaskClick
 * tagged "yjsd" on the default EventBus.
 */
package com.garrilix.walk.home.view;

import android.view.View;

import com.garrilix.common.bean.walk.EventTaskClick;

import org.aspectj.lang.JoinPoint;
import org.greenrobot.eventbus.EventBus;

import unnamed.AjcAspectRuntime;
import unnamed.AjcFactory;

class AdjustClickListener implements View.OnClickListener {
    /**
     * Built once by the static block before any instance exists, so every click can reuse it to
     * make its own join point.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        initStaticPart();
    }

    AdjustClickListener(BatteryView view) {}

    static final void onClickBody(AdjustClickListener adjustClickListener, View v, JoinPoint joinPoint) {
        EventBus.getDefault().post(new EventTaskClick("yjsd"));
    }

    private static void initStaticPart() {
        AjcFactory factory = new AjcFactory("BatteryView.java", AdjustClickListener.class);
        onClickStaticPart = factory.makeStaticPart("method-execution", factory.makeMethodSig("1", "onClick", "com.garrilix.walk.home.view.BatteryView$1", "android.view.View", "v", "", "void"), 96);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = AjcFactory.makeJoinPoint(onClickStaticPart, this, this, v);
        AjcAspectRuntime instance = AjcAspectRuntime.getInstance();
        Object[] args = new Object[]{this, v, joinPoint};
        // The args order (listener, view, join point) is the slot order that
        // AdjustClickClosure.run casts back.
        instance.execute(new AdjustClickClosure(args).linkJoinPoint(69648));
    }
}
