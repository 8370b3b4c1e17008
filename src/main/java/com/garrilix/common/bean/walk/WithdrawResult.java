package com.garrilix.common.bean.walk;

/** A withdrawal's answer: its channel and the texts to show. */
public class WithdrawResult {
    /**
     * Gson fills the public fields directly; the setters let callers change them after parsing.
     */
    public void setPayType(int payType) {
        this.payType = payType;
    }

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

    /** The withdraw-success popup's: channel (2: Alipay), amount, a big withdrawal (customer service, its button text and page) and the reminder offer. */
    public int payType;
    public String money;
    public boolean is_big;
    public String detx_btn_text;
    public String waiter_url;
    public boolean show_calendar_remind;

    /**
     * Returns withdraw_tips under the name tips1; withdraw_tips2 has no getter.
     */
    public String getWithdraw_tips1() {
        return withdraw_tips;
    }

    public boolean isIs_big() {
        return is_big;
    }

    public boolean isShowCalendarRemind() {
        return show_calendar_remind;
    }

    /** The home cash withdrawal's review: risk (2 blocked, 1 tips), its text, and contact_tips other than 1: add the customer service's WeChat. */
    public int risk;
    public String riskTips;
    /**
     * 0 when absent, which counts as other than 1.
     */
    public int contact_tips;
    public String wechat_account;
}
