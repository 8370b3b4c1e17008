package com.common.setting.ui.viewmodel

import com.garrilix.common.bean.UpdateInfoBean
import com.garrilix.common.bean.UserInfoBean
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.NetworkApi
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.RequestCallback

/** The mine and settings pages' backend calls; a failed call shows its message. */
class SettingViewModel : BaseViewModel() {

    /**
     * A null success body is dropped, so result runs only with a user. A failure shows only a
     * toast and never calls result.
     */
    fun requestUserInfo(result: (UserInfoBean) -> Unit) =
        NetworkApi.with(this).userInfo(RequestCallback({ it?.let(result) }, { ToastHelper.showToast(it.errMsg) }))

    /** Answers the newer release, or null when there is none. */
    fun requestUpdateInfo(result: (UpdateInfoBean?) -> Unit) =
        NetworkApi.with(this).updateInfo(RequestCallback({ result(it) }, { ToastHelper.showToast(it.errMsg) }))
}
