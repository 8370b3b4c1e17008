/*
 * Stand-in for the Alipay SDK's account sign-in (not served): authV2 grants at once, as a user who agrees
 * would, with an auth code made from the auth info. Like the real call it blocks; run it off the main thread.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    public AuthTask(Activity activity) {}

    /**
     * showLoading is ignored here, while the Alipay SDK shows a loading view when it is true.
     */
    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        String code = "ali-" + Integer.toHexString(authInfo.hashCode());
        result.put("resultStatus", "9000");
        result.put("result", "success=true&result_code=200&auth_code=" + code + "&user_id=2088" + Math.abs(authInfo.hashCode() % 100000));
        result.put("memo", "");
        return result;
    }
}
