package com.garrilix.walk.home.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.TargetWithdrawResultBean
import com.garrilix.common.network.NetworkApi
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.RequestCallback

/** The RTA reward's withdrawal to the bound Alipay: the amount paid, or null when it failed. */
class LoginViewModel : BaseViewModel() {
    /**
     * One LiveData per observer. Those whose observers are gone are dropped at the next
     * withdrawResult().
     */
    private val withdrawResults = mutableListOf<MutableLiveData<TargetWithdrawResultBean?>>()

    /** The answers to come, for one observer: a dialog is not handed an earlier dialog's answer. */
    fun withdrawResult(): LiveData<TargetWithdrawResultBean?> {
        withdrawResults.removeAll { !it.hasObservers() } // closed dialogs' observers are gone
        // It starts empty, so a new observer never sees an earlier result.
        return MutableLiveData<TargetWithdrawResultBean?>().also { withdrawResults += it }
    }

    fun withdraw() = NetworkApi.with(this).rtaWithdraw(RequestCallback({ answer(it) }, { answer(null) }))

    /**
     * Every kept LiveData gets the same answer. Setting value must happen on the main thread.
     */
    private fun answer(result: TargetWithdrawResultBean?) = withdrawResults.forEach { it.value = result }
}
