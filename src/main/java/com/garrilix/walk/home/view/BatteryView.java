/*
 * Battery card that inflates battery_view_layout into itself, caches its child views and redraws
 * them from BatteryUtils on every updateBatteryUI call. The charging flag picks one of two states.
 * Charging shows the charge layout, a running level bar and the Lottie icons. Unplugged shows the
 * reward layout and a level bar colored by level, with a background chosen from the ad config and
 * reward presence. Clicks on the charge text and the reward view go to the two click listeners,
 * which post events rather than change this view.
 */
package com.garrilix.walk.home.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.garrilix.walk.R;
import com.garrilix.walk.home.presenter.NewHomeStepPresenter;
import com.garrilix.walk.utils.BatteryUtils;

import unnamed.AdConfigHolder;
import unnamed.LogUtil;

public class BatteryView extends LinearLayout {

    private RelativeLayout   batteryBgLayout;//电池背景布局
    private BatteryProgressView powerView;
    private TextView  currentPowerText;
    private TextView  batteryPercentageText;//电量百分比
    private TextView  chargeTextView;
    private LottieAnimationView scanAnimationView;
    private LottieAnimationView chargingAnimationView;
    private LinearLayout chargeLayout,unchargeLayout;
    private View unchargeView;
    /**
     * Stays null if init was given a null context; both remaining-time helpers and updateBatteryUI
     * test it first.
     */
    private Context context;
    private View rootView;
    private RotateAnimation rotateAnimation;
    /**
     * Set from updateBatteryUI's argument or setBatteryStatus and forced to 2 while charging; in
     * this class it is read only by the log lines.
     */
    private int batteryStatus;

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Estimates time to full at 1.5 minutes per percent between BatteryUtils' target level and the
     * current level. Example: target 100 and level 40 give 60 percent and 90 minutes, so
     * "1小时30分钟". A whole-hour result leaves out the minutes part, and a zero or negative gap gives
     * an empty string.
     */
    private String getChargingRemainingTime(){
        StringBuilder stringBuilder = new StringBuilder();
        // Without a context the result is "0分钟", not the empty string a zero gap would give.
        if (null==context){
            stringBuilder.append(0).append("分钟") ;
            return stringBuilder.toString();
        }
        int targetLevel = BatteryUtils.getTargetLevel(context);
        int batteryLevel = BatteryUtils.getBatteryLevel(context);
        int leftBattery  = targetLevel-batteryLevel;
        double leftTime = leftBattery*1.5d;//分钟
        int hour = (int) Math.floor(leftTime/60);
        // The cast applies before %, so fractional minutes are dropped first: a gap of 7 gives
        // 10.5 minutes, which ends as 10.
        int minute = (int) leftTime%60;
        if (hour>0){
            stringBuilder.append(hour).append("小时");
        }
        if (minute>0){
            stringBuilder.append(minute).append("分钟");
        }
        LogUtil.d("BatteryView","ChangingRemainingTime  leftBattery = "+leftBattery +" BatteryStatus = "+batteryStatus);
        return stringBuilder.toString();
    }

    /**
     * Estimates unplugged runtime at 12.2 minutes per percent of the current level. Example: level
     * 50 gives 610 minutes, so "10小时10分钟"; level 0 gives an empty string.
     */
    private String getUsedRemainingTime(){
        StringBuilder stringBuilder = new StringBuilder();
        if (null==context){
            stringBuilder.append(0).append("分钟") ;
            return stringBuilder.toString();
        }
        int batteryLevel = BatteryUtils.getBatteryLevel(context);
        int leftBattery  = batteryLevel;
        double leftTime = leftBattery*12.2d;//分钟
        int hour = (int) Math.floor(leftTime/60);
        int minute = (int) leftTime%60;
        if (hour>0){
            stringBuilder.append(hour).append("小时");
        }
        if (minute>0){
            stringBuilder.append(minute).append("分钟");
        }
        LogUtil.d("BatteryView","UsedRemainingTime  leftBattery = "+leftBattery +" BatteryStatus = "+batteryStatus);
        return stringBuilder.toString();
    }

    /**
     * Returns with every view field still null when context is null or inflation gives nothing,
     * and that turns updateBatteryUI into a no-op for the life of the view.
     */
    private void init(Context context) {
        if (null == context) {
            return;
        }
        this.context = context;
        //加载布局
        rootView = LayoutInflater.from(context).inflate(R.layout.battery_view_layout, this, true);
        // inflate with attachToRoot true returns this view itself, so the lookups below search its
        // newly added children.
        if (null == rootView) {
            return;
        }
        batteryBgLayout = rootView.findViewById(R.id.battery_bg_lay);
        chargingAnimationView = rootView.findViewById(R.id.charging_run);
        powerView = rootView.findViewById(R.id.powerView);
        currentPowerText = rootView.findViewById(R.id.currentPowerText);
        batteryPercentageText = rootView.findViewById(R.id.battery_percentage_tv);
        chargeTextView = rootView.findViewById(R.id.chargeTextTv);
        scanAnimationView = rootView.findViewById(R.id.ll_anmation_scan);
        chargeLayout = rootView.findViewById(R.id.chargeLay);
        unchargeLayout = rootView.findViewById(R.id.unchargeLay);
        unchargeView = rootView.findViewById(R.id.unchargeView);
        
        //初始化渐变色
        powerView.setGradientColors(Color.parseColor("#03DE7C"), Color.parseColor("#1CE9B2"));
        // One full turn about its own center every 800 ms, repeating without end and holding the
        // end state.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(800);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setStartOffset(10);

        // Draws the first state from a live battery reading; the argument only seeds
        // batteryStatus.
        updateBatteryUI(0);
        
        // updateBatteryUI disables this text while charging, and a disabled view takes no clicks,
        // so this listener only fires while unplugged.
        chargeTextView.setOnClickListener(new AdjustClickListener(this));
        
        unchargeView.setOnClickListener(new PowerRewardClickListener(this));

        setClipChildren(false);
    }

    /**
     * Makes both Lottie views visible and posts playAnimation to each view's queue, so playback
     * starts on a later pass of the UI thread.
     */
    private void startIconAnimations() {
        scanAnimationView.setVisibility(View.VISIBLE);
        scanAnimationView.post(new Runnable() {
            @Override
            public void run() {
                scanAnimationView.playAnimation();
            }
        });
        chargingAnimationView.setVisibility(View.VISIBLE);
        chargingAnimationView.post(new Runnable() {
            @Override
            public void run() {
                chargingAnimationView.playAnimation();
            }
        });
    }

    /**
     * The scan view goes INVISIBLE and keeps its space, while the charging view goes GONE and
     * frees it; both cancels are posted in the same way as the starts.
     */
    private void stopIconAnimations() {
        scanAnimationView.setVisibility(View.INVISIBLE);
        scanAnimationView.post(new Runnable() {
            @Override
            public void run() {
                scanAnimationView.cancelAnimation();
            }
        });
        chargingAnimationView.setVisibility(View.GONE);
        chargingAnimationView.post(new Runnable() {
            @Override
            public void run() {
                chargingAnimationView.cancelAnimation();
            }
        });
    }

    /**
     * Returns the battery background layout, or null if init returned early.
     */
    public View getRewardGoldLay(){
        return batteryBgLayout;
    }

    /**
     * Restarts the icons on reattach only while charging; the unplugged state is handled by
     * updateBatteryUI.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        boolean charging = BatteryUtils.isCharging(context);
        if (charging) {
            startIconAnimations();
        }
    }
    public void setBatteryStatus(int status){
        this.batteryStatus =status;
    }

    /**
     * Rereads the level and the charging state from BatteryUtils and rewrites every property that
     * depends on them; the status argument is kept only for logging.
     */
    public void updateBatteryUI(int status) {
        // Bails out when init did not finish, leaving the view as it was.
        if (null==context||null==powerView||null==currentPowerText||null==batteryPercentageText||
                null==chargingAnimationView||null==chargeTextView||null==chargeLayout){
            return;
        }
        batteryStatus = status;
        int level = BatteryUtils.getBatteryLevel(context);

        LogUtil.d("BatteryView","updateBatteryUI  level = "+level +" BatteryStatus = "+batteryStatus);
        boolean charging = BatteryUtils.isCharging(this.context);
        // The percentage text shows the raw level, before the clamp that the unplugged branch
        // applies.
        batteryPercentageText.setText(level + "%");
        if (charging){
            chargeLayout.setVisibility(VISIBLE);
            unchargeLayout.setVisibility(INVISIBLE);
            currentPowerText.setVisibility(GONE);
            batteryPercentageText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.battery_charge,0,0,0);
            batteryPercentageText.setTextColor(Color.parseColor("#008140"));
            chargeTextView.setEnabled(false);
            chargeTextView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            chargeTextView.setTextColor(Color.parseColor("#56685B"));
            chargeTextView.setText("充电赚金币中...");
            chargeLayout.setBackgroundResource(R.drawable.bg_3da97c_radius_30);
            batteryStatus =2;
            getChargingRemainingTime();
        }else {
            batteryPercentageText.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            batteryPercentageText.setTextColor(context.getColor(R.color.textColor33));
            currentPowerText.setVisibility(VISIBLE);
            chargeTextView.setEnabled(true);
            chargeTextView.setTextColor(Color.WHITE);
             chargeTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_battery_charge,0,0,0);
            chargeTextView.setText("一键省电");
            stopIconAnimations();
            chargeLayout.setBackgroundResource(R.drawable.bg_1ce9b2_radius_30_g);
            getUsedRemainingTime();
            // Clamps the bar to 1..100, so a reading of 0 or below still draws a sliver. A level
            // of 20 or below, 1 included, switches to the red low-battery gradient; for example 15
            // is red and 21 is green.
            if (level>100){
                level =100;
            }
            if (level<=0){
                level =1;
            }
            powerView.stop();
            if (level<=20){
                powerView.setGradientColors(Color.parseColor("#D63810"), Color.parseColor("#FF8975"));
            }else {
                powerView.setGradientColors(Color.parseColor("#03DE7C"), Color.parseColor("#1CE9B2"));
            }

            powerView.setProgress(level);
        }
        // While charging, the unclamped level chooses between finishing the bar (100 or above) and
        // running it; this is the only path that calls start.
        if (charging){
            if (level>=100){
                powerView.finishProgress();
            }else {
                powerView.start();
            }
        }
        // Swaps in the reward layout; the charging branch above already set the opposite
        // visibilities.
        if (!charging){
            chargeLayout.setVisibility(INVISIBLE);
            unchargeLayout.setVisibility(VISIBLE);
            //领取充电奖励的不同样式
            if (AdConfigHolder.config.isCd_reward_ad()){
                if (NewHomeStepPresenter.hasRewardGold()) {
                    unchargeLayout.setBackgroundResource(R.mipmap.button_lingqu_se_reward);
                }else {
                    unchargeLayout.setBackgroundResource(R.mipmap.button_lingqu_se);
                }
            }else {
                if (NewHomeStepPresenter.hasRewardGold()) {
                    unchargeLayout.setBackgroundResource(R.mipmap.button_lingqu_se_reward_b);
                }else {
                    unchargeLayout.setBackgroundResource(R.mipmap.button_lingqu_se_b);
                }
            }
        }
        // The icon animations end up matching the charging flag read at the top of this call.
        if (charging) {
            startIconAnimations();
        } else {
            stopIconAnimations();
        }
    }
}
