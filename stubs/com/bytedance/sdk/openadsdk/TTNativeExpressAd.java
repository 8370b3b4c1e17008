/*
 * Stand-in for the ad SDK's (Pangle/GroMore) express ad, not served: render() makes its view (a plain
 * banner naming the network) and reports it rendered, then shown, on the main thread.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final Context context;
    private final MediationAdEcpmInfo ecpm;
    private ExpressAdInteractionListener listener;
    private TextView view;

    TTNativeExpressAd(Context context, MediationAdEcpmInfo ecpm) {
        this.context = context;
        this.ecpm = ecpm;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * This stub's view is a plain grey label naming the filling network, not the ad's creative,
     * and render always reports success, never calling onRenderFail as the real SDK can.
     */
    public void render() {
        view = new TextView(context);
        view.setText("广告 · " + ecpm.getSdkName());
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(Color.LTGRAY);
        view.setMinHeight(120);
        view.setOnClickListener(v -> listener.onAdClicked(v, 1));
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onRenderSuccess(view, -1, 120);
            listener.onAdShow(view, 1);
        });
    }

    public View getExpressAdView() {
        return view;
    }

    public void destroy() {
        view = null;
    }
}
