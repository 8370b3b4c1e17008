/* Stand-in for XPopup's center popup (not served): the box with the implementation layout is centred. */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
        popupContentView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    protected int getImplLayoutId() {
        // show() inflates this id, and LayoutInflater throws for id 0, so subclasses must return a
        // layout.
        return 0;
    }
}
