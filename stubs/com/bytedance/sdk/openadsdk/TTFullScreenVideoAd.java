/*
 * Stand-in for the ad SDK's (Pangle/GroMore) full-screen (interstitial) video ad, not served: showing it plays
 * it on the main thread, calling the listener in the SDK's order: show, video complete, then close as its own step.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TTFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            listener.onAdShow();
            listener.onVideoComplete();
        });
        main.post(() -> listener.onAdClose());
    }
}
