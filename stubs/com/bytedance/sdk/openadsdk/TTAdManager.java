/*
 * Stand-in for the ad SDK's (Pangle/GroMore) manager, not served: holds the mediation configuration (which
 * network fills each code slot, at what eCPM) and the viewer's choice when an ad plays, and makes loaders.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

import java.util.HashMap;
import java.util.Map;

public class TTAdManager {
    private final Map<String, String[]> slots = new HashMap<>();

    /** True: the viewer skips the video before its reward; false: the viewer watches it to the end. */
    public boolean viewerSkips;

    /** True: the reward the viewer earns arrives marked invalid (the SDK's isRewardValid false). */
    public boolean rewardInvalid;

    /** How long the viewer keeps a reward ad open after it ends before closing it, in ms. */
    public long closeAfterMillis;

    /** True: the reward ads loaded report not ready once cached. */
    public boolean adsNotReady;

    /** Adds a code slot to the mediation configuration: it is filled by the network at the eCPM given. */
    public TTAdManager addSlot(String codeId, String network, String ecpm) {
        slots.put(codeId, new String[]{network, ecpm});
        return this;
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(this, context);
    }

    /** The eCPM info of the ad filling the slot, or null when the configuration has no ad for it. */
    MediationAdEcpmInfo fill(String codeId) {
        String[] slot = slots.get(codeId);
        return slot == null ? null : new MediationAdEcpmInfo(slot[0], codeId, slot[1]);
    }
}
