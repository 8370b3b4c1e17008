package com.garrilix.common.bean.walk;

import java.util.List;

/** The daily sign-in's home data: the seven days, whether the run is over, and whether Alipay is bound. */
public class SignInDataHomeBean {
    /**
     * Gson fills the public fields directly; the getters and setters serve callers and leave
     * parsing unchanged.
     */
    public boolean signed_finish;
    public boolean bind_ali;
    /**
     * Null when the reply has no daily_gold key.
     */
    public List<DailyGold> daily_gold;
    /** Set by the home: the sign-in is part of its start flow. */
    public boolean homeFlow;

    public void setHomeFlow(boolean homeFlow) {
        this.homeFlow = homeFlow;
    }

    public boolean getSigned_finish() {
        return signed_finish;
    }

    public boolean getBind_ali() {
        return bind_ali;
    }

    public void setBind_ali(boolean bind_ali) {
        this.bind_ali = bind_ali;
    }

    public List<DailyGold> getDaily_gold() {
        return daily_gold;
    }

    /** One day: its money and, for today's, the withdrawal to make (jlsp_num 1: a video first) and the checks it asks for. */
    public static class DailyGold {
        public int day;
        /**
         * A float holds about seven significant digits, so wider amounts come back rounded.
         */
        public float money;
        public boolean is_today;
        public int is_signed;
        public int jlsp_num;
        public String type;
        public String withdraw_id;
        public String captcha_id;
        public String verify_mode;
        public boolean is_verify_phone;
        public boolean is_verify_captcha;
        /** Set by the sign-in grids: the cell kind (1: the last day's wide cell) and the day that is today. */
        public transient int itemType, today;

        public void setToday(int today) {
            this.today = today;
        }

        public int getDay() {
            return day;
        }

        public float getMoney() {
            return money;
        }

        public boolean is_today() {
            return is_today;
        }

        public int is_signed() {
            return is_signed;
        }

        /**
         * This changes the local copy; nothing here tells the backend.
         */
        public void set_signed(int is_signed) {
            this.is_signed = is_signed;
        }

        public int getJlsp_num() {
            return jlsp_num;
        }

        public void setJlsp_num(int jlsp_num) {
            this.jlsp_num = jlsp_num;
        }

        public String getType() {
            return type;
        }

        public String getWithdraw_id() {
            return withdraw_id;
        }

        public String getCaptcha_id() {
            return captcha_id;
        }

        public String getVerify_mode() {
            return verify_mode;
        }

        public boolean is_verify_phone() {
            return is_verify_phone;
        }

        public void set_verify_phone(boolean is_verify_phone) {
            this.is_verify_phone = is_verify_phone;
        }

        public boolean is_verify_captcha() {
            return is_verify_captcha;
        }

        public void set_verify_captcha(boolean is_verify_captcha) {
            this.is_verify_captcha = is_verify_captcha;
        }
    }
}
