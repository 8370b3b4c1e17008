/*
 * Finds the tip dialog's four views once. The id table gives each view a slot, mapBindings
 * collects them with the root in slot 0, and the constructor casts slots 1 to 4 into the parent's
 * fields. No variables or observed fields exist, so every binding hook is a no-op.
 */
package com.common.withdraw.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.common.withdraw.R;

public class DialogWithdrawTipBindingImpl extends DialogWithdrawTipBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_view, 1);
        sViewsWithIds.put(R.id.message_view, 2);
        sViewsWithIds.put(R.id.primary_view, 3);
        sViewsWithIds.put(R.id.secondary_view, 4);
    }

    public DialogWithdrawTipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the array size: the root plus four ids. Adding an id to the table means raising
        // this number too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private DialogWithdrawTipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            );
        ((View) bindings[0]).setTag(null);
        // setRootTag lets DataBindingUtil.getBinding find this binding from the root view later.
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
