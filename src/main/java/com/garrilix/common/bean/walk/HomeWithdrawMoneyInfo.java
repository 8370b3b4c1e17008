package com.garrilix.common.bean.walk;

/**
 * The home's cash (red packet) withdraw: the money, the account to pay to (txType 0 WeChat, 1 Alipay), the bindings,
 * and the checks it asks for (captcha id and mode, phone).
 */
public class HomeWithdrawMoneyInfo {
    /**
     * A primitive: 0.0 when absent.
     */
    public double money;
    /**
     * 0 means WeChat, so a missing value pays to WeChat.
     */
    public int txType;
    public boolean bind_wx;
    /**
     * Alipay's binding, under the name bind_ali.
     */
    public boolean bind_ali;
    /**
     * Both checks are false unless the reply asks for them.
     */
    public boolean is_verify_captcha;
    public boolean is_verify_phone;
    /**
     * Null when no captcha is asked for.
     */
    public String captcha_id;
    public String verify_mode;

    public int getTxType() {
        return txType;
    }

    public void setTxType(int txType) {
        this.txType = txType;
    }

    public boolean isBind_wx() {
        return bind_wx;
    }

    public void setBind_wx(boolean bind_wx) {
        this.bind_wx = bind_wx;
    }

    public boolean isBind_ali() {
        return bind_ali;
    }

    public void setBind_ali(boolean bind_ali) {
        this.bind_ali = bind_ali;
    }

    public boolean isIs_verify_captcha() {
        return is_verify_captcha;
    }

    public void setIs_verify_captcha(boolean is_verify_captcha) {
        this.is_verify_captcha = is_verify_captcha;
    }

    public boolean isIs_verify_phone() {
        return is_verify_phone;
    }

    public void setIs_verify_phone(boolean is_verify_phone) {
        this.is_verify_phone = is_verify_phone;
    }
}
