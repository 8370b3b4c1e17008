/*
 * Binds fragment_tool_charge_anim. mapBindings fills a two-slot array from the inflated tree: the
 * root goes in slot 0 and the view whose id is listed in sViewsWithIds goes in slot 1. The
 * constructor passes slot 1 to the base as videoView. With no variables, invalidateAll only
 * requests a rebind and executeBindings sets nothing.
 */
package com.garrilix.cvideo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrilix.cvideo.R;

public class FragmentToolChargeAnimBindingImpl extends FragmentToolChargeAnimBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // This view is found by id, not by binding tag; slot 1 must match the bindings[1] cast
        // below.
        sViewsWithIds.put(R.id.video_view, 1);
    }

    public FragmentToolChargeAnimBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root plus the one view found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private FragmentToolChargeAnimBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.SurfaceView) bindings[1]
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
