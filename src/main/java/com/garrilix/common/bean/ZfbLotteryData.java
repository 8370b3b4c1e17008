package com.garrilix.common.bean;

/** A cell of the Alipay lottery's grid; selected while the draw passes it. */
public class ZfbLotteryData {
    public String title;
    /**
     * Starts false; the title may be null.
     */
    public boolean selected;
}
