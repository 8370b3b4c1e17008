package com.garrilix.common.bean.qcjb;

/** A failed captcha's answer: whether the tries are used up, and what to tell the user (read as fields and getters). */
public class YiDunVerifyErrorBean {
    public static class Result {
        /**
         * Boxed, so a missing flag is null, and unboxing it throws.
         */
        public Boolean captcha_verify_out;
        public String captcha_verify_out_text;

        public Boolean getCaptcha_verify_out() {
            return captcha_verify_out;
        }

        public String getCaptcha_verify_out_text() {
            return captcha_verify_out_text;
        }
    }
}
