package com.garrilix.walk.auth.activity

import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.common.bean.walk.UserVerityEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.NetworkApi
import com.garrilix.walk.R
import org.greenrobot.eventbus.EventBus
import unnamed.RequestCallback
import unnamed.click

/**
 * The SMS check of the user's phone: a code is sent to the number; the right code posts a UserVerityEvent
 * for the page (extra "position") that asked, and closes.
 */
class MessageAuthActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_auth)
        // The extra may be of any type and is turned into text. With no extra, the event carries
        // empty text.
        val position = intent.extras?.get("position")?.toString().orEmpty()
        val phone = findViewById<EditText>(R.id.et_phone)
        val code = findViewById<EditText>(R.id.et_code)
        findViewById<android.view.View>(R.id.tv_send).click {
            // Every tap sends a new request. On failure the toast shows the server's errMsg.
            NetworkApi.with(this).sendSms(phone.text.toString(),
                RequestCallback({ ToastHelper.show("验证码已发送") }, { ToastHelper.show(it.errMsg) }))
        }
        findViewById<android.view.View>(R.id.tv_confirm).click {
            NetworkApi.with(this).verifySms(phone.text.toString(), code.text.toString(), RequestCallback({
                ToastHelper.show("验证成功")
                // The event is posted before finish, so the page that asked hears it while this
                // one closes.
                EventBus.getDefault().post(UserVerityEvent(position))
                finish()
            }, { ToastHelper.show(it.errMsg) }))
        }
    }
}
