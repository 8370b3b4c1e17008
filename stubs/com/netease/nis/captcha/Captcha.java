/*
 * Stand-in for NetEase Yidun's captcha (not served): validate() answers at once on the main thread, as a
 * user who solves the puzzle would: ready, a validate string made from the captcha id, then the
 * success close. Without a captcha id it reports an error.
 */
package com.netease.nis.captcha;

import android.os.Handler;
import android.os.Looper;

public class Captcha {
    public enum CloseType { USER_CLOSE, VERIFY_SUCCESS_CLOSE, TIP_CLOSE }

    private static Captcha instance;
    private CaptchaConfiguration configuration;

    public static synchronized Captcha getInstance() {
        if (instance == null) instance = new Captcha();
        return instance;
    }

    public Captcha init(CaptchaConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public void validate() {
        // This is taken now, so the posted answer still arrives after destroy().
        CaptchaConfiguration config = configuration;
        new Handler(Looper.getMainLooper()).post(() -> {
            CaptchaListener listener = config.listener;
            if (config.captchaId == null || config.captchaId.isEmpty()) {
                listener.onError(501, "no captcha id");
                return;
            }
            listener.onReady();
            listener.onValidate("true", "validate:" + config.captchaId + ":" + config.mode, "");
            listener.onClose(CloseType.VERIFY_SUCCESS_CLOSE);
        });
    }

    public void destroy() {
        configuration = null;
    }
}
