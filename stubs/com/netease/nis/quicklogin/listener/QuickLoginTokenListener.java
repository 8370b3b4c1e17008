/* Stand-in for NetEase Yidun's one-tap token listener (not served). */
package com.netease.nis.quicklogin.listener;

public interface QuickLoginTokenListener {
    void onGetTokenSuccess(String token, String accessCode);

    void onGetTokenError(String token, String msg);

    void onCancelGetToken();
}
