/* Stand-in for the ad SDK's (Pangle/GroMore) ad request: the code slot and the reward it promises. */
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

public class AdSlot {
    String codeId;
    String rewardName;
    int rewardAmount;

    /** Options the stand-in does not act on (load type, user, orientation, mediation) are taken and left. */
    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setRewardName(String name) {
            slot.rewardName = name;
            return this;
        }

        public Builder setRewardAmount(int amount) {
            slot.rewardAmount = amount;
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType type) { return this; }

        public Builder setUserID(String userId) { return this; }

        public Builder setOrientation(int orientation) { return this; }

        public Builder setMediationAdSlot(MediationAdSlot mediationAdSlot) { return this; }

        public AdSlot build() {
            return slot;
        }
    }
}
