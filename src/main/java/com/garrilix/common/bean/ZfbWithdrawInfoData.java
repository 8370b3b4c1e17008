package com.garrilix.common.bean;

/** The Alipay lottery's cash, as the server offers it; the withdraw engine's fields under the same names. */
public class ZfbWithdrawInfoData {
    /**
     * A primitive: 0.0 when absent.
     */
    private double money;
    private String withdraw_id;
    /**
     * Starts at 1, unlike the other fields' zero defaults.
     */
    private int prepay = 1;
    private boolean bind_zfb;
    private boolean is_verify_captcha;
    private boolean is_verify_phone;
    private String captcha_id;
    private String verify_mode;

    public double getMoney() {
        return money;
    }
}
