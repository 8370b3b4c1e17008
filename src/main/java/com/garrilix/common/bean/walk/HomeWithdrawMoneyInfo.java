package com.garrilix.common.bean.walk;

/** TEMP (the lead's): the home cash to withdraw. */
public class HomeWithdrawMoneyInfo {
    public double money;
    public int txType;
    public boolean isBind_wx, isBind_ali, is_verify_captcha, is_verify_phone;
    public String captcha_id, verify_mode;

    public double getMoney() { return money; }
    public int getTxType() { return txType; }
    public boolean isBind_wx() { return isBind_wx; }
    public boolean isBind_ali() { return isBind_ali; }
    public void setBind_wx(boolean b) { isBind_wx = b; }
    public boolean isIs_verify_captcha() { return is_verify_captcha; }
    public boolean isIs_verify_phone() { return is_verify_phone; }
    public void setIs_verify_captcha(boolean b) { is_verify_captcha = b; }
    public void setIs_verify_phone(boolean b) { is_verify_phone = b; }
    public String getCaptcha_id() { return captcha_id; }
    public String getVerify_mode() { return verify_mode; }
}
