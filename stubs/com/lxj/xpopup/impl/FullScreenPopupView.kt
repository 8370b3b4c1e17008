/* Stand-in for XPopup's full-screen popup (not served): the popup's window fills the screen. */
package com.lxj.xpopup.impl

import android.content.Context
import android.view.ViewGroup
import com.lxj.xpopup.core.BasePopupView

abstract class FullScreenPopupView(context: Context) : BasePopupView(context) {
    override fun onCreate() {
        hostWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        super.onCreate()
    }
}
