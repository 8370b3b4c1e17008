/* Stand-in for XPopup's builder (not served): sets the popup's options and hands back the custom popup to show. */
package com.lxj.xpopup

import android.content.Context
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.enums.PopupAnimation

class XPopup {
    class Builder(private val context: Context?) {
        private val info = PopupInfo()

        fun dismissOnTouchOutside(dismiss: Boolean) = apply { info.isDismissOnTouchOutside = dismiss }

        fun dismissOnBackPressed(dismiss: Boolean) = apply { info.isDismissOnBackPressed = dismiss }

        /** The popup's width: the stand-in sizes the box by maxWidth alone, which its callers set after this. */
        fun popupWidth(width: Int) = this

        /** The popup's largest width (px). */
        fun maxWidth(width: Int) = apply { info.maxWidth = width }

        /**
         * These options are only stored: BasePopupView never reads the offset, animation, shadow,
         * destroy, theme, view-mode or centring flags.
         */
        fun offsetY(offset: Int) = apply { info.offsetY = offset }

        fun popupAnimation(animation: PopupAnimation) = apply { info.popupAnimation = animation }

        fun hasShadowBg(has: Boolean) = apply { info.hasShadowBg = has }

        fun isDestroyOnDismiss(destroy: Boolean) = apply { info.isDestroyOnDismiss = destroy }

        fun isDarkTheme(dark: Boolean) = apply { info.isDarkTheme = dark }

        fun isViewMode(viewMode: Boolean) = apply { info.isViewMode = viewMode }

        fun isCenterHorizontal(center: Boolean) = apply { info.isCenterHorizontal = center }

        /** Moving up with the soft keyboard: the stand-in shows no keyboard, so it has nothing to move. */
        fun moveUpToKeyboard(move: Boolean) = this

        /** Dragging the popup: the stand-in's popups do not drag. */
        fun enableDrag(enable: Boolean) = this

        fun setPopupCallback(callback: unnamed.XPopupCallback) = apply { info.xPopupCallback = callback }

        fun asCustom(popupView: BasePopupView): BasePopupView = popupView.also { it.popupInfo = info }
    }
}
