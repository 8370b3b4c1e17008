/*
 * Binds the success dialog by lookup only. mapBindings fills a seven-slot array from the id table,
 * with the root in slot 0, and the constructor casts slots 1 to 6 into the parent's fields, then
 * tags the root and asks for a first, empty pass. Every variable and field hook refuses.
 */
package com.common.withdraw.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.common.withdraw.R;

public class DialogWithdrawSuccessNewBindingImpl extends DialogWithdrawSuccessNewBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // money_tv takes slot 1, so it is the first view argument after the field count; each slot
        // here must agree with its cast below.
        sViewsWithIds.put(R.id.money_tv, 1);
        sViewsWithIds.put(R.id.pay_type_view, 2);
        sViewsWithIds.put(R.id.subtitle_view, 3);
        sViewsWithIds.put(R.id.task_tip_view, 4);
        sViewsWithIds.put(R.id.cancel_view, 5);
        sViewsWithIds.put(R.id.confirm_view, 6);
    }

    public DialogWithdrawSuccessNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private DialogWithdrawSuccessNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 4 are cast to TextView, so changing money_tv, pay_type_view, subtitle_view or
        // task_tip_view to another view type in the layout would throw here.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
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
