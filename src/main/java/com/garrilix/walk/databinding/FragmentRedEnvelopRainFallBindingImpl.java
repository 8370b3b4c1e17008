/*
 * Builds the rain screen's binding from an inflated root. mapBindings walks the view tree and
 * collects the 17 views with ids into an array, using the slots in sViewsWithIds. The private
 * constructor casts each slot to its field type and hands them all to the superclass. With no
 * variables and no observed fields, every binding method is empty or returns false.
 */
package com.garrilix.walk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrilix.walk.R;

public class FragmentRedEnvelopRainFallBindingImpl extends FragmentRedEnvelopRainFallBinding {

    /**
     * Slots 1 to 17 follow the superclass constructor's parameter order; slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_status_bar, 1);
        sViewsWithIds.put(R.id.fly_anim_view, 2);
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.iv_close, 4);
        sViewsWithIds.put(R.id.iv_countdown, 5);
        sViewsWithIds.put(R.id.iv_intro_bg, 6);
        sViewsWithIds.put(R.id.iv_intro_title, 7);
        sViewsWithIds.put(R.id.iv_start_button, 8);
        sViewsWithIds.put(R.id.layout_intro, 9);
        sViewsWithIds.put(R.id.layout_rain_timer, 10);
        sViewsWithIds.put(R.id.layout_ready, 11);
        sViewsWithIds.put(R.id.layout_result, 12);
        sViewsWithIds.put(R.id.red_packet_falling_view, 13);
        sViewsWithIds.put(R.id.tv_countdown, 14);
        sViewsWithIds.put(R.id.tv_intro_tip, 15);
        sViewsWithIds.put(R.id.tv_result_count, 16);
        sViewsWithIds.put(R.id.tv_start_tip, 17);
    }

    public FragmentRedEnvelopRainFallBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the 17 mapped views plus the root in slot 0; null means there are no included
        // layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
    }
    private FragmentRedEnvelopRainFallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the type of the view in the layout. For example, slot 13 must hold
        // a RedPacketFallingView, or construction fails with ClassCastException.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (com.garrilix.walk.redenveloprain.view.FlyAnimView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[12]
            , (com.garrilix.walk.redenveloprain.view.RedPacketFallingView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            );
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding, so DataBindingUtil.getBinding(root) can find it later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // There are no flags to set; this only schedules a pass, and that pass does nothing.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, since this binding never has anything to update.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist here, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observed fields, so no change can arrive.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
