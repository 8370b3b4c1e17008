package com.garrilix.answer.mvvm.ui.dialog.base

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.garrilix.ad.msdk.presenter.ExpressAdPresenter
import com.garrilix.common.app.AdShowState
import com.garrilix.common.bean.qcjb.BottomADParam
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView

/** The app's centred popup; without a context it takes the activity in front. It may show a bottom banner. */
open class BaseCenterPopup(context: Context?) : CenterPopupView(context ?: AdShowState.currentActivity) {

    /** Not on screen (dismissed, or not shown yet). */
    val isWindowGone: Boolean
        get() = !isShow

    /** Shows the banner of param's scene in container, through the express-ad presenter. */
    fun loadAdInto(container: ViewGroup?, param: BottomADParam) {
        // The presenter needs an Activity; a popup on any other context shows no banner.
        val act = context as? Activity ?: return
        ExpressAdPresenter.create(act).apply { setup(param.isDialog, param.module_type, param.did) }.show(act, container)
    }

    /**
     * The same as loadAdInto, under a second name.
     */
    fun showBottomAd(container: ViewGroup?, param: BottomADParam) = loadAdInto(container, param)

    /** Shows it with only its own buttons closing it (no outside touch, no back). */
    fun showModal() = XPopup.Builder(context).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(this).show()
}
