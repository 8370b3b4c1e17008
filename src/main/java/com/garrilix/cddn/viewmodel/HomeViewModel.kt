package com.garrilix.cddn.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garrilix.common.bean.walk.SignInDataHomeBean
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.NetworkApi
import unnamed.RequestCallback

/** The home's sign-in: the daily sign-in's data (SignInArea), marked whether the home's guide chain asked for it. */
class HomeViewModel : ViewModel() {
    private val signInData = MutableLiveData<SignInDataHomeBean?>()

    fun getSignInData(): LiveData<SignInDataHomeBean?> = signInData

    /**
     * Both the home's guide and other callers use this request; homeFlow tells them apart.
     */
    fun requestSignIn(homeFlow: Boolean) = NetworkApi.with(this).signInData(RequestCallback({
        // The flag is stamped on the bean before posting; a null answer posts null.
        signInData.value = it?.apply { this.homeFlow = homeFlow }
    }, { ToastHelper.showToast(it.errMsg) }))
}
