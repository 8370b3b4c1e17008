package com.garrilix.answer.mvvm.ui.dialog.base

import android.content.Context
import com.garrilix.common.app.AdShowState
import com.lxj.xpopup.core.CenterPopupView

/** The app's centred popup; without a context it takes the application's. */
open class BaseCenterPopup(context: Context?) : CenterPopupView(context ?: AdShowState.appContext)
