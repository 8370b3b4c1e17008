/*
 * Gives empty bodies to the popup callbacks overridden here, so a subclass implements only the
 * methods this class leaves abstract.
 */
package unnamed;

import com.lxj.xpopup.core.BasePopupView;

/** A popup callback that hears only the popup's dismiss. */
public abstract class PopupDismissCallback implements XPopupCallback {
    @Override
    public void onCreated(BasePopupView popupView) {
    }

    @Override
    public void beforeShow(BasePopupView popupView) {
    }

    @Override
    public void onShow(BasePopupView popupView) {
    }

    @Override
    public void beforeDismiss(BasePopupView popupView) {
    }

    @Override
    public boolean onBackPressed(BasePopupView popupView) {
        // Returning false does not claim the back press.
        return false;
    }

    @Override
    public void onKeyboardHeightChanged(BasePopupView popupView, int height) {
    }

    @Override
    public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {
    }

    @Override
    public void onHide(BasePopupView popupView) {
    }
}
