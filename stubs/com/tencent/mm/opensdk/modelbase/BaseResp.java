/* Stand-in for the WeChat SDK's answer base (not served): errCode 0 is success. */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public static final int ERR_OK = 0;

    public int errCode;
    public String errStr;
}
