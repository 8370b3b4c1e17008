/* Stand-in for XPopup's popup options (not served). */
package com.lxj.xpopup.core;

import unnamed.XPopupCallback;

public class PopupInfo {
    public boolean isDismissOnTouchOutside = true;
    public boolean isDismissOnBackPressed = true;
    public XPopupCallback xPopupCallback;
    public int maxWidth;
    public int maxHeight;
}
