/*
 * Receives WeChat's callback intent, hands it to the SDK with this activity as handler, and
 * finishes at once without showing anything.
 */
package com.garrilix.walk.wxapi

import android.app.Activity
import android.os.Bundle
import com.garrilix.common.LoginConfig
import com.garrilix.common.bean.walk.BindWXEvent
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

/** Where WeChat answers a sign-in: a granted one is posted as a BindWXEvent for the page that asked. */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WXAPIFactory.createWXAPI(this, LoginConfig.WX_APP_ID, true).handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        // Only a successful auth response is posted, with its code and the state echoed from the
        // request; cancelled, denied or other responses are dropped.
        if (resp is SendAuth.Resp && resp.errCode == BaseResp.ERR_OK) {
            EventBus.getDefault().post(BindWXEvent(resp.code, resp.state))
        }
    }
}
