package com.garrilix.common.bean;

import java.util.List;

/**
 * The Alipay pay-to-play lottery: its cells, the winners' marquee (czList), the texts of the button and the
 * rules, and where the user stands (pay_status 0 to pay, 1 paid, 2 drawn; is_last_one: today's last round).
 */
public class ZfbNineLotteryBean {
    /**
     * Null when the reply has no cells or marquee.
     */
    private List<ZfbLotteryData> list;
    private List<String> czList;
    private String btn_jb_text;
    private String guize_text;
    private String zf_text;
    /**
     * 0 when absent, which reads as still to pay.
     */
    private int pay_status;
    /**
     * A primitive, so a missing value reads as not the last round.
     */
    private boolean is_last_one;

    public List<ZfbLotteryData> getList() {
        return list;
    }

    public List<String> getCzList() {
        return czList;
    }

    public String getBtn_jb_text() {
        return btn_jb_text;
    }

    public String getGuize_text() {
        return guize_text;
    }

    public String getZf_text() {
        return zf_text;
    }

    public int getPay_status() {
        return pay_status;
    }

    public boolean is_last_one() {
        return is_last_one;
    }
}
