package com.garrilix.common.bean.walk;

/** The home list's task rows. */
public class HomeTask {
    public static class DataBean {
        /**
         * A task row: countdown (s) until it can be done again; rule_id is where it leads (1 quiz, 2 video page, 3 a
         * web page at url, 4 red envelopes); a withdraw task carries its money and the checks it asks for. status: 0 to
         * do, 1 done (its money to withdraw), 2 finished (paid).
         */
        public static class ListBean {
            public String id;
            public String title;
            public int gold;
            /**
             * Seconds; it is changed through setCountdown as the row counts down.
             */
            public int countdown;
            /**
             * 0 matches none of the listed destinations.
             */
            public int rule_id;
            /**
             * A primitive: 0.0 when absent.
             */
            public double money;
            public int bmCgStatus;
            public int lives;
            /**
             * 0 when absent: to do.
             */
            public int status;
            public String url;
            public String captcha_id;
            public String verify_mode;
            /**
             * Primitive flags read false when absent.
             */
            public boolean is_verify_phone;
            public boolean is_verify_captcha;

            public int getCountdown() {
                return countdown;
            }

            public void setCountdown(int countdown) {
                this.countdown = countdown;
            }

            public void setIs_verify_phone(boolean is_verify_phone) {
                this.is_verify_phone = is_verify_phone;
            }
        }
    }
}
