package com.garrilix.common.bean.walk;

/** A withdrawal's answer: its channel and the texts to show. */
public class WithdrawResult {
    public int txType;
    public String withdraw_tips;
    public String withdraw_tips2;

    /** How the success dialog shows it: the withdrawal's kind (1: sign-in) and its buttons (4: with the keep button). */
    public int withdrawType;
    public int btnType;

    public void setWithdrawType(int withdrawType) {
        this.withdrawType = withdrawType;
    }

    public void setBtnType(int btnType) {
        this.btnType = btnType;
    }
}
