/* Stand-in for XPopup's bottom popup (not served): the box with the implementation layout sits at the bottom, full width. */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

public class BottomPopupView extends BasePopupView {
    public BottomPopupView(Context context) {
        super(context);
        popupContentView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    @Override
    protected int getImplLayoutId() {
        // show() inflates this id, and LayoutInflater throws for id 0, so subclasses must return a
        // layout.
        return 0;
    }
}
