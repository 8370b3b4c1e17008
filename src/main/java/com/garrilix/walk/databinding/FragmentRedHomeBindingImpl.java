/*
 * Builds the red-packet home binding. mapBindings collects the nine views with ids from the
 * inflated root into an array, and the private constructor casts each one and passes them to the
 * superclass. There are no variables or observed fields, so nothing is ever bound after
 * construction.
 */
package com.garrilix.walk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrilix.walk.R;

public class FragmentRedHomeBindingImpl extends FragmentRedHomeBinding {

    /**
     * Slots 1 to 9 match the superclass parameter order; slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_task, 1);
        sViewsWithIds.put(R.id.fl_bottom_ad, 2);
        sViewsWithIds.put(R.id.fl_status_bar, 3);
        sViewsWithIds.put(R.id.iv_close, 4);
        sViewsWithIds.put(R.id.iv_start, 5);
        sViewsWithIds.put(R.id.layout_task, 6);
        sViewsWithIds.put(R.id.tv_remain, 7);
        sViewsWithIds.put(R.id.tv_task_one, 8);
        sViewsWithIds.put(R.id.tv_task_two, 9);
    }

    public FragmentRedHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is nine views plus the root; null means there are no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private FragmentRedHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A view whose type differs from its cast makes construction throw ClassCastException; for
        // example, slot 2 must be a FrameLayout.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        ((View) bindings[0]).setTag(null);
        // Tags the root so DataBindingUtil.getBinding(root) returns this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, because executeBindings has no work to do.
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
