package com.garrilix.walk.home.model

import com.garrilix.common.bean.qcjb.SignupActivityBean
import com.garrilix.common.bean.walk.GoldUpdateEvent
import com.garrilix.common.bean.walk.RedPacketBean
import com.garrilix.common.network.NetworkApi
import org.greenrobot.eventbus.EventBus
import unnamed.LoaderCallback
import unnamed.RequestCallback
import unnamed.SpUtils

// The new-user guide's requests: each answers its LoaderCallback on the main thread.

private fun <T> answer(callback: LoaderCallback<in T>) = object : RequestCallback<T> {
    override fun onSuccess(data: T?, requestType: Int) = callback.onSuccess(data, requestType)

    // onFail gives (code, msg) but onFailure takes (msg, code), so the arguments are swapped. A
    // null message is passed on as an empty string.
    override fun onFail(code: Int, msg: String?) = callback.onFailure(msg.orEmpty(), code)
}

/** The new user's red packet, granted once; the user's gold it leaves is told at once (the home's header shows it). */
class NewUserRedPacketRequest(private val callback: LoaderCallback<RedPacketBean?>) {
    fun load(uid: String) = NetworkApi.with(this).newUserRedPacket(uid, answer(object : LoaderCallback<RedPacketBean?> {
        override fun onSuccess(result: RedPacketBean?, type: Int) {
            // Gold is stored and announced only when the reply carries user_gold. The caller is
            // answered either way, null result included.
            result?.user_gold?.let {
                SpUtils.putString("KEY_USER_GOLD", it)
                // The gold is stored before the event is posted, so a receiver reading
                // KEY_USER_GOLD sees the new value.
                EventBus.getDefault().post(GoldUpdateEvent())
            }
            callback.onSuccess(result, type)
        }

        override fun onFailure(error: String, type: Int) = callback.onFailure(error, type)
    }))
}

/** The limited activity's (challenge) sign-up. */
class SignupRequest(private val callback: LoaderCallback<SignupActivityBean.Result>) {
    fun load() = NetworkApi.with(this).walletSignUp(answer(callback))
}
