/* Stand-in for the ad SDK's (Pangle/GroMore) load types. */
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
