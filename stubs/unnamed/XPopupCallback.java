/* Stand-in for XPopup's popup callback (not served): the popup asks it first on the back key. */
package unnamed;

import com.lxj.xpopup.core.BasePopupView;

public interface XPopupCallback {
    void onCreated(BasePopupView popupView);

    void beforeShow(BasePopupView popupView);

    void onShow(BasePopupView popupView);

    void beforeDismiss(BasePopupView popupView);

    void onDismiss(BasePopupView popupView);

    /** True when the callback took the back key. */
    boolean onBackPressed(BasePopupView popupView);

    void onKeyboardHeightChanged(BasePopupView popupView, int height);

    void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft);

    void onHide(BasePopupView popupView);
}
