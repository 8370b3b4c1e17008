/* Stand-in for XPopup's builder (not served): sets the popup's options and hands back the custom popup to show. */
package com.lxj.xpopup

import android.content.Context
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo

class XPopup {
    class Builder(private val context: Context?) {
        private val info = PopupInfo()

        fun dismissOnTouchOutside(dismiss: Boolean) = apply { info.isDismissOnTouchOutside = dismiss }

        fun dismissOnBackPressed(dismiss: Boolean) = apply { info.isDismissOnBackPressed = dismiss }

        /** dismissOnTouchOutside, as its callers name it. */
        fun ᕱ(dismiss: Boolean) = dismissOnTouchOutside(dismiss)

        /** dismissOnBackPressed, as its callers name it. */
        fun ᮑ(dismiss: Boolean) = dismissOnBackPressed(dismiss)

        /** The popup's largest width (px). */
        fun ᓧ(width: Int) = apply { info.maxWidth = width }

        /** The popup's largest height (px). */
        fun ഘ(height: Int) = apply { info.maxHeight = height }

        fun maxWidth(width: Int) = apply { info.maxWidth = width }

        fun asCustom(popupView: BasePopupView): BasePopupView = popupView.also { it.popupInfo = info }
    }
}
