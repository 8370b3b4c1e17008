/*
 * Stand-in for the Alipay SDK's payment (not served): billing, so it answers unpaid (the user left the
 * cashier, 6001) unless a test's own call has set paid. Like the real call it blocks; run it off the
 * main thread.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Set only by a test: the cashier then reports the order paid. */
    public static boolean paid;

    public PayTask(Activity activity) {}

    /**
     * orderInfo is never parsed or checked here, unlike Alipay's payV2, and showLoading is
     * ignored.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", paid ? "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"out_trade_no\":\"" + orderInfo + "\"}}" : "");
        result.put("memo", paid ? "" : "用户中途取消");
        return result;
    }
}
