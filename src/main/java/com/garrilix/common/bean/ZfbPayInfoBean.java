package com.garrilix.common.bean;

/** An order to pay through Alipay: the order string the cashier takes. */
public class ZfbPayInfoBean {
    /**
     * Null when the reply carries no order.
     */
    private String payInfo;

    public String getPayInfo() {
        return payInfo;
    }
}
