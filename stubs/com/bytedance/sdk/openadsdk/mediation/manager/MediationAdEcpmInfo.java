/* Stand-in for the ad SDK's (GroMore) eCPM info of an ad: the network that filled it, its slot and eCPM. */
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationAdEcpmInfo {
    private final String sdkName;
    private final String slotId;
    private final String ecpm;

    public MediationAdEcpmInfo(String sdkName, String slotId, String ecpm) {
        this.sdkName = sdkName;
        this.slotId = slotId;
        this.ecpm = ecpm;
    }

    public String getSdkName() {
        return sdkName;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getEcpm() {
        return ecpm;
    }

    /** 1: the ad won a bidding. */
    public int getReqBiddingType() {
        return 1;
    }

    public String getLevelTag() {
        return "";
    }

    public String getErrorMsg() {
        return "";
    }
}
