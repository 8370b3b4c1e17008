package com.garrilix.walk.home.model

import com.garrilix.common.bean.qcjb.SignupActivityBean
import com.garrilix.common.bean.walk.RedPacketBean
import com.garrilix.common.network.NetworkApi
import unnamed.LoaderCallback
import unnamed.RequestCallback

// The new-user guide's requests: each answers its LoaderCallback on the main thread.

private fun <T> answer(callback: LoaderCallback<in T>) = object : RequestCallback<T> {
    override fun onSuccess(data: T?, requestType: Int) = callback.onSuccess(data, requestType)

    override fun onFail(code: Int, msg: String?) = callback.onFailure(msg.orEmpty(), code)
}

/** The new user's red packet, granted once. */
class NewUserRedPacketRequest(private val callback: LoaderCallback<RedPacketBean?>) {
    fun load(uid: String) = NetworkApi.with(this).newUserRedPacket(uid, answer(callback))
}

/** The limited activity's (challenge) sign-up. */
class SignupRequest(private val callback: LoaderCallback<SignupActivityBean.Result>) {
    fun load() = NetworkApi.with(this).walletSignUp(answer(callback))
}
