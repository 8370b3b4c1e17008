package com.garrilix.common.bean;

import java.util.List;

/** The app's configuration from the backend: the home tabs, and the red-envelope rain popup's auto-open (s). */
public class AppConfigBean {
    public List<Tab> tab_list;
    /**
     * Boxed, so it is null when the backend sends none, which is not the same as 0 seconds.
     */
    public Integer auto_jump_time;

    public static class Tab {
        public int id;
        public String name;
    }

    /** The daily sign-in: its ad step (ad_cddn_list.cddn_ad_qdlxjtc), and the Alipay RTA reward (switch, withdrawn, money). */
    public AdCddnList ad_cddn_list;
    /**
     * Primitive flags read false when unset.
     */
    public boolean rta_is_tx;
    public boolean zfb_rta_switch;
    /**
     * Boxed as well; unboxing a missing amount throws.
     */
    public Float rta_money;
    /** The RTA reward asks for the Alipay account's auth first. */
    public boolean is_show_zfb_sign_in;

    public AdCddnList getAd_cddn_list() {
        return ad_cddn_list;
    }

    public boolean isRta_is_tx() {
        return rta_is_tx;
    }

    public void setRta_is_tx(boolean rta_is_tx) {
        this.rta_is_tx = rta_is_tx;
    }

    public boolean isZfb_rta_switch() {
        return zfb_rta_switch;
    }

    public Float getRta_money() {
        return rta_money;
    }

    /** The sign-in's ad step: 1 the account dialog then a reward video, 2 the account dialog then the secondary ad, 3 an ad at once, 0 none. */
    public static class AdCddnList {
        /**
         * Integer, so a missing step reads as null; comparing it with an int in Java unboxes it
         * and throws.
         */
        public Integer cddn_ad_qdlxjtc;
        /** 1 (or missing): the new-user packet's reward video when its doubling is declined. */
        public Integer gbfbhb_cqp_switch;
        /**
         * The home's interstitials (1 once a day, 2 each time): a failed gold claim's close, back from the red packet
         * rain, the cash lottery, the red packet group and the daily red packet pages; the home's own (cdymcqpgg).
         */
        public Integer cddn_ad_gbcdymljbtc;
        /**
         * Each of these switches is null when absent, not 0.
         */
        public Integer cddn_ad_cxshbyymfhsy;
        public Integer cddn_ad_ccxjdjymfhcdy;
        public Integer cddn_ad_ctchbqfhcdy;
        public Integer cddn_ad_cttchbymfhsy;
        public Integer cddn_ad_cdymcqpgg;

        public Integer getCddn_ad_qdlxjtc() {
            return cddn_ad_qdlxjtc;
        }
    }

    /** The user's new-user packet: its text (HTML), whether its countdown runs (nuserRedSwitch 1) and its seconds. */
    public UserDataBean userData;

    public UserDataBean getUserData() {
        return userData;
    }

    public static class UserDataBean {
        /**
         * Starts as an empty string, not null.
         */
        public String money = "";
        public int nuser_red_time;
        public int nuserRedSwitch;
        /** The home guide: non-zero for a new user; video_close pays the packet with no video; the challenge's sign-up (2 signed up). */
        public int isNew;
        public boolean video_close;
        public int bmCgStatus;
        /** WeChat is bound (the home's withdraw guide). */
        public boolean isBind_wx;

        public boolean isVideo_close() {
            return video_close;
        }
    }

    /** The home: the nine-grid lottery's entry after an Alipay bind; the charge reward's video (1 always, 2 to claim all). */
    public boolean zfbcxjdj_switch;
    /**
     * Any value other than 1 or 2, 0 included, matches neither case.
     */
    public int isCdjl_video_ad;
    /** The RTA withdraw's target check passed. */
    public boolean is_rta_target;
    /** The config's ad switches by name ("1": on). */
    public java.util.Map<String, String> ad_switch;

    public boolean isZfbcxjdj_switch() {
        return zfbcxjdj_switch;
    }

    public boolean isIs_rta_target() {
        return is_rta_target;
    }

    /** The home guide: a new config (cleared once the new user is rewarded), the challenge's rules page. */
    public boolean newConfig;
    public String ctivity_rules_link;
}
