package com.garrilix.common.bean;

/** What a reward video is for: its callback type and the position its event carries. */
public class RewardVideoParam {
    /**
     * Both fields stay 0 until set.
     */
    public int position;
    public int type;

    public void setPosition(int position) {
        this.position = position;
    }

    public void setType(int type) {
        this.type = type;
    }
}
