package com.garrilix.common.network

import com.garrilix.common.bean.walk.HomeWithdrawMoneyInfo
import com.garrilix.common.bean.walk.WithdrawResult
import com.google.gson.reflect.TypeToken
import unnamed.RequestCallback
import unnamed.UserManager

// TEMP until the models helper's NetworkApi lands
private inline fun <reified T> tmp(path: String, params: Map<String, Any?>, callback: RequestCallback<T>) =
    ApiClient.post<T>(path, params, object : TypeToken<T>() {}.type) { code, data, msg ->
        if (code == 200) callback.onSuccess(data, code) else callback.onFail(code, msg)
    }

fun NetworkApi.homeWithdrawInfo(callback: RequestCallback<HomeWithdrawMoneyInfo>) =
    tmp("/home/withdraw/info", mapOf("user_id" to UserManager.getInstance().getUserId()), callback)

fun NetworkApi.homeWithdraw(uid: String, money: String?, txType: String?, callback: RequestCallback<WithdrawResult>) =
    tmp("/home/withdraw", mapOf("user_id" to uid, "money" to money, "txType" to txType), callback)
