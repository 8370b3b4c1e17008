/*
 * Stand-in for the ad SDK's (Pangle/GroMore) loader, not served: a reward-video, full-screen or express (banner) load
 * answers on the main thread with an ad built from the slot (a reward video is loaded, then cached), or
 * with an error when the mediation configuration has no ad for the slot's code id.
 */
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

public class TTAdNative {
    /** The SDK's "no ad to fill" error code. */
    public static final int ERROR_NO_AD = 20001;

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(java.util.List<TTNativeExpressAd> ads);
    }

    private final TTAdManager manager;
    private final android.content.Context context;

    TTAdNative(TTAdManager manager, android.content.Context context) {
        this.manager = manager;
        this.context = context;
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            MediationAdEcpmInfo ecpm = manager.fill(slot.codeId);
            if (ecpm == null) {
                listener.onError(ERROR_NO_AD, "no ad for code slot " + slot.codeId);
                return;
            }
            TTRewardVideoAd ad = new TTRewardVideoAd(manager, slot, ecpm);
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (manager.fill(slot.codeId) == null) {
                listener.onError(ERROR_NO_AD, "no ad for code slot " + slot.codeId);
                return;
            }
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            listener.onFullScreenVideoCached();
        });
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            MediationAdEcpmInfo ecpm = manager.fill(slot.codeId);
            if (ecpm == null) listener.onError(ERROR_NO_AD, "no ad for code slot " + slot.codeId);
            else listener.onNativeExpressAdLoad(java.util.Collections.singletonList(new TTNativeExpressAd(context, ecpm)));
        });
    }
}
