/*
 * Creates the first popup's binding: the three ids get slots 1 to 3 in a four-slot array, with the
 * root at 0. The constructor casts them into the parent's fields, drops the root's layout tag and
 * registers itself on the root.
 */
package com.ralrolio.common_business.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrolio.common_business.R;

public class DialogRedEnvelopRainFirstBindingImpl extends DialogRedEnvelopRainFirstBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.open_iv, 1);
        sViewsWithIds.put(R.id.home_btn, 2);
        // auto_jump_tv is cast to TextView in the constructor, so that view must be a TextView in
        // the layout or construction throws.
        sViewsWithIds.put(R.id.auto_jump_tv, 3);
    }

    public DialogRedEnvelopRainFirstBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private DialogRedEnvelopRainFirstBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[3]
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
        // The layout declares no variables, so any id, BR.clickHandler included, returns false.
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
