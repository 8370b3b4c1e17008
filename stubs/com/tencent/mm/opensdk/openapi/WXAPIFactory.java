/*
 * Stand-in for the WeChat SDK and the WeChat app (not served): a sign-in request is granted at once, as a
 * user who agrees would, and the answer comes back the way WeChat sends it, by opening the app's
 * <package>.wxapi.WXEntryActivity with the code (made from the app id, the state and a count) and the state.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class WXAPIFactory {
    private static int grants;

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        Context app = context.getApplicationContext();
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // Only sign-in goes out here; the SDK sends other requests too.
                if (!(req instanceof SendAuth.Req)) return false;
                SendAuth.Req auth = (SendAuth.Req) req;
                Intent answer = new Intent().setClassName(app, app.getPackageName() + ".wxapi.WXEntryActivity")
                        .putExtra("_wxapi_sendauth_resp_token", "wx-" + Integer.toHexString((appId + auth.state).hashCode()) + "-" + (++grants))
                        .putExtra("_wxapi_sendauth_resp_state", auth.state)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                app.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                String code = intent.getStringExtra("_wxapi_sendauth_resp_token");
                if (code == null) return false;
                SendAuth.Resp resp = new SendAuth.Resp();
                // Always success here; WeChat also reports cancels.
                resp.errCode = SendAuth.Resp.ERR_OK;
                resp.code = code;
                resp.state = intent.getStringExtra("_wxapi_sendauth_resp_state");
                handler.onResp(resp);
                return true;
            }
        };
    }
}
