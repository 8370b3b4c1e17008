/* Stand-in for XPopup's popup options (not served). */
package com.lxj.xpopup.core;

import unnamed.XPopupCallback;

public class PopupInfo {
    public boolean isDismissOnTouchOutside = true;
    public boolean isDismissOnBackPressed = true;
    public XPopupCallback xPopupCallback;
    public int maxWidth;
    public int offsetY;
    public com.lxj.xpopup.enums.PopupAnimation popupAnimation;
    public boolean hasShadowBg = true;
    public boolean isDestroyOnDismiss;
    public boolean isDarkTheme;
    public boolean isViewMode;
    public boolean isCenterHorizontal;
}
