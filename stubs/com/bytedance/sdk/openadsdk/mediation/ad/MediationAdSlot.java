/* Stand-in for the ad SDK's (GroMore) mediation options of a request; the stand-in plays no media, so they are taken and left. */
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationAdSlot {

    public static class Builder {
        public Builder setMuted(boolean muted) { return this; }

        public Builder setVolume(float volume) { return this; }

        public Builder setBidNotify(boolean bidNotify) { return this; }

        public Builder setUseSurfaceView(boolean useSurfaceView) { return this; }

        public Builder setExtraObject(String key, Object value) { return this; }

        public MediationAdSlot build() {
            return new MediationAdSlot();
        }
    }
}
