package com.garrilix.common.app

import androidx.lifecycle.MutableLiveData
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** State the pages of the app share. */
class AppViewModel : BaseViewModel() {
    /** Set when the pages' lists are to load again. */
    val refreshFlag = MutableLiveData<Boolean>()
}

/** The app's one AppViewModel. */
val appViewModel: AppViewModel by lazy { AppViewModel() }
