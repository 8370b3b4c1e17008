package com.garrilix.common.bean.walk;

/** A withdrawal's answer: its channel and the texts to show. */
public class WithdrawResult {
    public int txType;
    public String withdraw_tips;
    public String withdraw_tips2;
}
