/* Stand-in for XPopup's builder (not served): sets the popup's options and hands back the custom popup to show. */
package com.lxj.xpopup

import android.content.Context
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo

class XPopup {
    class Builder(private val context: Context) {
        private val info = PopupInfo()

        fun dismissOnTouchOutside(dismiss: Boolean) = apply { info.isDismissOnTouchOutside = dismiss }

        fun dismissOnBackPressed(dismiss: Boolean) = apply { info.isDismissOnBackPressed = dismiss }

        fun asCustom(popupView: BasePopupView): BasePopupView = popupView.also { it.popupInfo = info }
    }
}
