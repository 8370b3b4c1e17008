/*
 * Stand-in for the ad SDK's (Pangle/GroMore) reward-video ad, not served: showing it plays it on the main
 * thread, calling the listener in the SDK's order: show, then reward verify / reward arrived and video
 * complete when the viewer watches to the end (skipped when the viewer skips), then close as its own step.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;

public class TTRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    private final TTAdManager manager;
    private final AdSlot slot;
    private final MediationRewardManager mediationManager;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(TTAdManager manager, AdSlot slot, MediationAdEcpmInfo ecpm) {
        this.manager = manager;
        this.slot = slot;
        this.mediationManager = new MediationRewardManager(ecpm);
        if (manager.adsNotReady) mediationManager.setShown(); // not ready, as a used ad
    }

    public MediationRewardManager getMediationManager() {
        return mediationManager;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        mediationManager.setShown();
        // These settings are read at show time, so changing the manager afterwards does not change
        // this play or its close delay.
        boolean skips = manager.viewerSkips;
        boolean valid = !manager.rewardInvalid;
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            listener.onAdShow();
            if (skips) {
                listener.onSkippedVideo();
                return;
            }
            Bundle extra = new Bundle();
            extra.putString("reward_name", slot.rewardName);
            extra.putInt("reward_amount", slot.rewardAmount);
            listener.onRewardVerify(valid, slot.rewardAmount, slot.rewardName, 0, "");
            listener.onRewardArrived(valid, 0, extra);
            listener.onVideoComplete();
        });
        main.postDelayed(() -> listener.onAdClose(), manager.closeAfterMillis);
    }
}
