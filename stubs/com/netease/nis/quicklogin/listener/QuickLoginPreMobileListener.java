/* Stand-in for NetEase Yidun's prefetch listener (not served). */
package com.netease.nis.quicklogin.listener;

public interface QuickLoginPreMobileListener {
    void onGetMobileNumberSuccess(String token, String mobileNumber);

    void onGetMobileNumberError(String token, String msg);
}
