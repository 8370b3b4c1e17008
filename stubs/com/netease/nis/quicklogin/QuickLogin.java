/*
 * Stand-in for NetEase Yidun's one-tap phone check (not served): the prefetch reads the phone's SIM (ready,
 * with a number) and fails without one; the one-tap pass then answers a token and access code made from
 * the number and the business id, on the main thread.
 */
package com.netease.nis.quicklogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

public class QuickLogin {
    private static QuickLogin instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private String businessId;
    private String number;

    public static synchronized QuickLogin getInstance() {
        if (instance == null) instance = new QuickLogin();
        return instance;
    }

    public void init(Context context, String businessId) {
        this.context = context.getApplicationContext();
        this.businessId = businessId;
    }

    public void setUnifyUiConfig(UnifyUiConfig config) {}

    @SuppressWarnings("MissingPermission")
    public void prefetchMobileNumber(QuickLoginPreMobileListener listener) {
        TelephonyManager phone = context.getSystemService(TelephonyManager.class);
        String line = phone.getSimState() == TelephonyManager.SIM_STATE_READY ? phone.getLine1Number() : null;
        main.post(() -> {
            if (line == null || line.length() < 7) {
                number = null;
                listener.onGetMobileNumberError("", "无可用的SIM卡");
            } else {
                number = line;
                listener.onGetMobileNumberSuccess("pre:" + businessId, line.substring(0, 3) + "****" + line.substring(line.length() - 4));
            }
        });
    }

    public void onePass(QuickLoginTokenListener listener) {
        // This is read now, not in the post: a call made before the prefetch answer has run sees
        // no number and gets the error.
        String mobile = number;
        main.post(() -> {
            if (mobile == null) listener.onGetTokenError("", "未预取号");
            else listener.onGetTokenSuccess("token:" + mobile, "access:" + businessId);
        });
    }

    public void quitActivity() {}
}
