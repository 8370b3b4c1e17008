package com.garrilix.walk.home.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.TargetWithdrawResultBean
import com.garrilix.common.network.NetworkApi
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.RequestCallback

/** The RTA reward's withdrawal to the bound Alipay: the amount paid, or null when it failed. */
class LoginViewModel : BaseViewModel() {
    private val withdrawResult = MutableLiveData<TargetWithdrawResultBean?>()

    fun withdrawResult(): LiveData<TargetWithdrawResultBean?> = withdrawResult

    fun withdraw() = NetworkApi.with(this).rtaWithdraw(RequestCallback({ withdrawResult.value = it }, { withdrawResult.value = null }))
}
