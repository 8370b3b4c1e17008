package com.common.withdraw.tixian;

/**
 * One withdrawal as the engine carries it: the amount and its record, the channel (txType 1 WeChat, 2 Alipay),
 * the step (prepay 1 pre-withdraw, 2 formal), what is bound and which checks the server asks for.
 */
public class WithdrawInfoBean {
    public double money;
    /**
     * Boxed, so unlike money it can be null when unknown.
     */
    public Double user_money;
    public String withdraw_id;
    public String task_id;
    /**
     * A new withdrawal starts as a pre-withdraw.
     */
    public int prepay = 1;
    public String type;
    public int txType;
    public boolean bind_wx;
    public boolean bind_zfb;
    public boolean is_verify_captcha;
    public boolean is_verify_phone;
    public String captcha_id;
    public String verify_mode;
    public boolean isNeedWithdrawVideo;
    /**
     * The tips start empty rather than null.
     */
    public String tips = "";
    public String answerTips = "";

    public double getMoney() {
        return money;
    }

    public void setTxType(int txType) {
        this.txType = txType;
    }

    public void setUser_money(Double user_money) {
        this.user_money = user_money;
    }
}
