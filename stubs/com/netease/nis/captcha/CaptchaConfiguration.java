/* Stand-in for NetEase Yidun's captcha configuration (not served): the captcha id, mode and listener. */
package com.netease.nis.captcha;

import android.content.Context;

public class CaptchaConfiguration {
    public enum ModeType { MODE_CAPTCHA, MODE_INTELLIGENT_NO_SENSE }

    String captchaId;
    ModeType mode = ModeType.MODE_CAPTCHA;
    CaptchaListener listener;

    /** Options the stand-in does not act on (size, timeout, debug) are taken and left. */
    public static class Builder {
        private final CaptchaConfiguration config = new CaptchaConfiguration();

        public Builder captchaId(String captchaId) {
            config.captchaId = captchaId;
            return this;
        }

        public Builder mode(ModeType mode) {
            config.mode = mode;
            return this;
        }

        public Builder listener(CaptchaListener listener) {
            config.listener = listener;
            return this;
        }

        public Builder size(String size) { return this; }

        public Builder timeout(long timeout) { return this; }

        public Builder debug(boolean debug) { return this; }

        public CaptchaConfiguration build(Context context) {
            return config;
        }
    }
}
