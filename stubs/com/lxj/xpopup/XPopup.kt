/* Stand-in for XPopup's builder (not served): hands back the custom popup to show. */
package com.lxj.xpopup

import android.content.Context
import com.lxj.xpopup.core.BasePopupView

class XPopup {
    class Builder(private val context: Context) {
        fun asCustom(popupView: BasePopupView): BasePopupView = popupView
    }
}
