/*
 * Creates the Alipay lottery page binding by finding its eleven id-bearing views under the root
 * and passing them, cast, to the abstract binding. The layout has no variables, so setVariable
 * refuses every id and executeBindings has nothing to do.
 */
package com.ralrolio.common_business.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrolio.common_business.R;

public class FragmentNineLotteryZfbBindingImpl extends FragmentNineLotteryZfbBinding {

    /**
     * Each id's number is its index in the bindings array and must equal its position in the super
     * call. For example, grid_view is slot 5 here but slot 6 on the other lottery page.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_status_bar, 1);
        sViewsWithIds.put(R.id.back_iv, 2);
        sViewsWithIds.put(R.id.cz_layout, 3);
        sViewsWithIds.put(R.id.cz_view, 4);
        sViewsWithIds.put(R.id.grid_view, 5);
        sViewsWithIds.put(R.id.start_iv, 6);
        sViewsWithIds.put(R.id.tv_pay, 7);
        sViewsWithIds.put(R.id.tv_btn_jb, 8);
        sViewsWithIds.put(R.id.auto_lottery_btn, 9);
        sViewsWithIds.put(R.id.luck_icon, 10);
        sViewsWithIds.put(R.id.tv_guize, 11);
    }

    public FragmentNineLotteryZfbBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 covers slot 0 for the root plus the eleven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    private FragmentNineLotteryZfbBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast checks the view's class. A layout edit that changes a view's type fails here
        // with ClassCastException.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[3]
            , (com.garrilix.common.widget.MarqueeView) bindings[4]
            , (android.widget.GridView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        ((View) bindings[0]).setTag(null);
        // Tags the root so the binding can later be found from its view.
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
        // Returns false for every id, since the layout declares no variables.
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
