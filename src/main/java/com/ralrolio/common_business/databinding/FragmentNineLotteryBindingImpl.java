/*
 * Builds the lottery page binding from an inflated root. It looks up twelve views by id, casts
 * each to the type the abstract binding declares, and stores them. The layout declares no
 * variables or expressions, so rebinding does nothing.
 */
package com.ralrolio.common_business.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrolio.common_business.R;

public class FragmentNineLotteryBindingImpl extends FragmentNineLotteryBinding {

    /**
     * Slot numbers 1 to 12 follow the constructor's argument order. A new view id needs a new slot
     * here, a larger count in mapBindings and a cast in the super call.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_status_bar, 1);
        sViewsWithIds.put(R.id.back_iv, 2);
        sViewsWithIds.put(R.id.marquee_container, 3);
        sViewsWithIds.put(R.id.marquee_view, 4);
        sViewsWithIds.put(R.id.count_tv, 5);
        sViewsWithIds.put(R.id.grid_view, 6);
        sViewsWithIds.put(R.id.start_iv, 7);
        sViewsWithIds.put(R.id.ad_tip_tv, 8);
        sViewsWithIds.put(R.id.auto_iv, 9);
        sViewsWithIds.put(R.id.ad_container, 10);
        sViewsWithIds.put(R.id.gift_view, 11);
        sViewsWithIds.put(R.id.lottie_view, 12);
    }

    public FragmentNineLotteryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array mapBindings returns is sized by this count, so 13 must cover the root's slot 0
        // and the highest slot, 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }
    private FragmentNineLotteryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // If a view's class differs from the declared type, its cast throws ClassCastException
        // when the binding is created.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[3]
            , (com.garrilix.common.widget.MarqueeView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.GridView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.FrameLayout) bindings[10]
            , (android.view.View) bindings[11]
            , (com.airbnb.lottie.LottieAnimationView) bindings[12]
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
        // Nothing is ever pending, since the layout has no expressions to evaluate.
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
