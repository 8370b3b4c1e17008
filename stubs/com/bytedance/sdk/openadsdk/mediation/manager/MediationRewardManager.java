/* Stand-in for the ad SDK's (GroMore) mediation view of a reward ad: ready until shown, and its eCPM info. */
package com.bytedance.sdk.openadsdk.mediation.manager;

import java.util.Collections;
import java.util.List;

public class MediationRewardManager {
    private final MediationAdEcpmInfo ecpm;
    private boolean shown;

    public MediationRewardManager(MediationAdEcpmInfo ecpm) {
        this.ecpm = ecpm;
    }

    public boolean isReady() {
        return !shown;
    }

    public void setShown() {
        shown = true;
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return ecpm;
    }

    /** The bids of the load: one network, the one that filled the slot. */
    public List<MediationAdEcpmInfo> getMultiBiddingEcpm() {
        return Collections.singletonList(ecpm);
    }

    public String getAdLoadInfo() {
        return ecpm.getSdkName() + " filled " + ecpm.getSlotId() + " at " + ecpm.getEcpm();
    }
}
