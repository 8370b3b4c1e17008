/*
 * Builds the opened popup's binding from a ten-slot array: the root at slot 0 and nine id'd views
 * at 1 to 9, each cast to its parent field type and passed up in slot order. The root's layout tag
 * is cleared and the binding is stored on it. The layout has no variables, so the rebind hooks do
 * nothing.
 */
package com.ralrolio.common_business.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrolio.common_business.R;

public class DialogRedEnvelopRainOpenedBindingImpl extends DialogRedEnvelopRainOpenedBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.open_iv, 1);
        sViewsWithIds.put(R.id.sub_title_tv, 2);
        sViewsWithIds.put(R.id.money_tv, 3);
        sViewsWithIds.put(R.id.avatar_iv, 4);
        sViewsWithIds.put(R.id.btn_tv, 5);
        sViewsWithIds.put(R.id.withdraw_iv, 6);
        sViewsWithIds.put(R.id.we_chat_tv, 7);
        sViewsWithIds.put(R.id.close_iv, 8);
        // bottom_ad_layout takes the last slot, 9, which is why the constructor asks mapBindings
        // for 10 slots.
        sViewsWithIds.put(R.id.bottom_ad_layout, 9);
    }

    public DialogRedEnvelopRainOpenedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private DialogRedEnvelopRainOpenedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view's type in the layout: a view at slot 2, 3, 5 or 7 that is
        // not a TextView makes construction throw.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.FrameLayout) bindings[9]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
