package com.garrilix.common.bean.walk;

import java.util.List;

/** The new home list's row 0: the user's header (data), its header tasks, and whether it came from the cache. */
public class NewHomeMainUserInfo {
    /**
     * Gson leaves data and taskBeanList null when the reply lacks those keys, so read them with a
     * null check.
     */
    public DataBean data;
    public List<MainHeaderTaskBean> taskBeanList;
    /**
     * Gson writes this flag too, so a copy saved by CacheHomeDataUtil keeps the value it held when
     * saved.
     */
    public boolean cache;

    /** The header's values and the home's switches (flags read as isX). */
    public static class DataBean {
        public String nickname;
        /**
         * Numbers missing from the reply stay 0 after parsing.
         */
        public long gold;
        public double money;
        /** The floating packet's icon (empty: none) and kind (1: the float task dialog). */
        public String pfhb_icon;
        public int pfhb_type;
        /** The "千元过" icon (empty: none). */
        public String cgpfrk_icon;
        /** Seconds to the next step red packet. */
        public int yundong_red_time;
        public boolean baiyuan_guide;
        public boolean baiyuan_is_join;
        public boolean baiyuan_is_finish;
        public boolean showGuideLmk;
        public boolean sign_tips;
        public boolean sign_pop_switch;
        public boolean sjtx_switch;
        public boolean first_tx_switch;
        public boolean bind_ali;
        public boolean bind_wx;

        /**
         * Gson reads and writes the fields directly; these isX and set methods serve callers and
         * play no part in parsing.
         */
        public boolean isBaiyuan_guide() {
            return baiyuan_guide;
        }

        public boolean isBaiyuan_is_join() {
            return baiyuan_is_join;
        }

        public boolean isBaiyuan_is_finish() {
            return baiyuan_is_finish;
        }

        public boolean isShowGuideLmk() {
            return showGuideLmk;
        }

        public void setShowGuideLmk(boolean showGuideLmk) {
            this.showGuideLmk = showGuideLmk;
        }

        public boolean isSign_tips() {
            return sign_tips;
        }

        public boolean isSign_pop_switch() {
            return sign_pop_switch;
        }

        public boolean isSjtx_switch() {
            return sjtx_switch;
        }

        public boolean isFirst_tx_switch() {
            return first_tx_switch;
        }

        public boolean isBind_ali() {
            return bind_ali;
        }

        public void setBind_ali(boolean bind_ali) {
            this.bind_ali = bind_ali;
        }

        public boolean isBind_wx() {
            return bind_wx;
        }

        public void setBind_wx(boolean bind_wx) {
            this.bind_wx = bind_wx;
        }
    }
}
