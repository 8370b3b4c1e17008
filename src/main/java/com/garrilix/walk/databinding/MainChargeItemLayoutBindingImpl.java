/*
 * Concrete binding for main_charge_item_layout: it finds every view once and hands them to
 * MainChargeItemLayoutBinding, and holds no data variables. A static table maps each view id to a
 * slot in a 59-element array. mapBindings walks the root's view tree and fills those slots, with
 * slot 0 taken by the root. The private constructor then casts each slot to its view type, in the
 * order the parent constructor expects. The dirty flags only track whether a rebind is pending:
 * invalidateAll sets one bit and asks for a rebind, and executeBindings clears the flags without
 * writing to any view.
 */
package com.garrilix.walk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.R;

public class MainChargeItemLayoutBindingImpl extends MainChargeItemLayoutBinding {

    /**
     * Null because no included binding layouts are listed, and mapBindings receives it as is.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the bindings array. Slots run from 1 to 58 and each is used
     * once, leaving slot 0 for the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, main_user_info_lay goes to slot 1, and the constructor later casts
        // bindings[1] to ConstraintLayout and passes it as the parent's mainUserInfoLay argument.
        sViewsWithIds.put(R.id.main_user_info_lay, 1);
        sViewsWithIds.put(R.id.guideline1, 2);
        sViewsWithIds.put(R.id.step_lay, 3);
        // battery_view lands in slot 4, which becomes the batteryView field after the cast to
        // HomeBatteryView.
        sViewsWithIds.put(R.id.battery_view, 4);
        sViewsWithIds.put(R.id.coinFlowEffectView, 5);
        sViewsWithIds.put(R.id.guideline3, 6);
        sViewsWithIds.put(R.id.guideline4, 7);
        sViewsWithIds.put(R.id.task_lay_left_top, 8);
        sViewsWithIds.put(R.id.task_gold_left_top, 9);
        sViewsWithIds.put(R.id.task_gold_left_top_tag, 10);
        sViewsWithIds.put(R.id.guide_3_left_top_position, 11);
        sViewsWithIds.put(R.id.task_name_left_top, 12);
        sViewsWithIds.put(R.id.task_lay_left_bottom, 13);
        sViewsWithIds.put(R.id.guide_3_left_bottom_position, 14);
        sViewsWithIds.put(R.id.task_gold_left_bottom, 15);
        sViewsWithIds.put(R.id.task_gold_left_bottom_tag, 16);
        sViewsWithIds.put(R.id.task_name_left_bottom, 17);
        sViewsWithIds.put(R.id.task_lay_right_top, 18);
        sViewsWithIds.put(R.id.guide_3_right_top_position, 19);
        sViewsWithIds.put(R.id.task_gold_right_top, 20);
        sViewsWithIds.put(R.id.task_gold_right_top_tag, 21);
        sViewsWithIds.put(R.id.task_name_right_top, 22);
        sViewsWithIds.put(R.id.task_lay_right_bottom, 23);
        sViewsWithIds.put(R.id.guide_4_right_top_position, 24);
        sViewsWithIds.put(R.id.task_gold_right_bottom, 25);
        sViewsWithIds.put(R.id.task_gold_right_bottom_tag, 26);
        sViewsWithIds.put(R.id.task_name_right_bottom, 27);
        sViewsWithIds.put(R.id.count_down_lay_1, 28);
        sViewsWithIds.put(R.id.count_down_img_1, 29);
        sViewsWithIds.put(R.id.count_down_view_1, 30);
        sViewsWithIds.put(R.id.count_down_tips_1, 31);
        sViewsWithIds.put(R.id.clickCashRedLav, 32);
        sViewsWithIds.put(R.id.clickCashRedTipsTv, 33);
        sViewsWithIds.put(R.id.guideline2, 34);
        sViewsWithIds.put(R.id.clickGetGoldLay, 35);
        sViewsWithIds.put(R.id.guide_1_position, 36);
        sViewsWithIds.put(R.id.clickGetGoldTv, 37);
        sViewsWithIds.put(R.id.clickGetGoldTv2, 38);
        sViewsWithIds.put(R.id.clickGetGoldShouZhiTv, 39);
        sViewsWithIds.put(R.id.iv_disable_charge_get_gold, 40);
        sViewsWithIds.put(R.id.unClickGetGoldTv, 41);
        // The id chargeGoldHintTextView feeds the chargeGoldHintTv field through slot 42.
        sViewsWithIds.put(R.id.chargeGoldHintTextView, 42);
        sViewsWithIds.put(R.id.chargeGoldAnimationTv, 43);
        sViewsWithIds.put(R.id.stepClickGetGoldBtn, 44);
        sViewsWithIds.put(R.id.chb_img, 45);
        sViewsWithIds.put(R.id.qd_img, 46);
        sViewsWithIds.put(R.id.charge_img, 47);
        sViewsWithIds.put(R.id.uidTv, 48);
        sViewsWithIds.put(R.id.top_bar_lay, 49);
        sViewsWithIds.put(R.id.withdraw_lay, 50);
        sViewsWithIds.put(R.id.guide_2_position, 51);
        sViewsWithIds.put(R.id.goldCoinIv, 52);
        sViewsWithIds.put(R.id.userGoldTv, 53);
        sViewsWithIds.put(R.id.withdrawTv, 54);
        sViewsWithIds.put(R.id.helpTv, 55);
        sViewsWithIds.put(R.id.feedback_tv, 56);
        // cl_main is slot 57 and becomes the parent's clRoot field. It is a separate view from the
        // root in slot 0.
        sViewsWithIds.put(R.id.cl_main, 57);
        // Highest slot, 58, which is why mapBindings is asked for 59 entries. Adding a view needs
        // a new slot number here, a larger count in the constructor and a new cast in the argument
        // list.
        sViewsWithIds.put(R.id.vf_app_flow, 58);
    }
    /**
     * The layout's outermost ConstraintLayout, taken from slot 0 and kept privately instead of in
     * a public field.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MainChargeItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Scans root once and returns the filled slot array, which the private constructor
        // unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 59, sIncludes, sViewsWithIds));
    }
    private MainChargeItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the parent constructor exactly. For example, the second
        // and third views come from slots 43 and 42 because the parent lists chargeGoldAnimationTv
        // before chargeGoldHintTv. The 0 declares that no observable fields are watched.
        super(bindingComponent, root, 0
            , (com.garrilix.walk.home.view.HomeBatteryView) bindings[4]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[42]
            , (android.widget.ImageView) bindings[47]
            , (android.widget.ImageView) bindings[45]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[57]
            , (com.airbnb.lottie.LottieAnimationView) bindings[32]
            , (com.hjq.shape.view.ShapeTextView) bindings[33]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (com.airbnb.lottie.LottieAnimationView) bindings[39]
            , (com.airbnb.lottie.LottieAnimationView) bindings[37]
            , (com.airbnb.lottie.LottieAnimationView) bindings[38]
            , (com.airbnb.lottie.LottieAnimationView) bindings[5]
            , (android.widget.TextView) bindings[29]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.TextView) bindings[31]
            , (cn.iwgang.countdownview.CountdownView) bindings[30]
            , (com.hjq.shape.view.ShapeTextView) bindings[56]
            , (android.widget.ImageView) bindings[52]
            , (android.view.View) bindings[36]
            , (android.view.View) bindings[51]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[24]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[34]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (android.widget.LinearLayout) bindings[55]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[40]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[46]
            , (android.widget.TextView) bindings[44]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[22]
            , (com.garrilix.common.widget.StatusBarHeightView) bindings[49]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[53]
            , (android.widget.ViewFlipper) bindings[58]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[50]
            , (com.hjq.shape.view.ShapeTextView) bindings[54]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag after mapBindings has read it, so the plain view tag is free
        // again.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so a later lookup of the binding from that view
        // returns this instance.
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locking on this stops the flag write from interleaving with the read in
        // hasPendingBindings and the clear in executeBindings.
        synchronized(this) {
                // A single bit is enough because this binding has no variables or fields, so there
                // is only one thing to invalidate.
                mDirtyFlags = 0x1L;
        }
        // Asks ViewDataBinding to run executeBindings on its next scheduled pass instead of
        // running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction, when every flag bit starts set, until the first
            // executeBindings, and again after each invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every change because no observable field is registered, so no change
        // ever requests a rebind.
        return false;
    }

    /**
     * Only resets the dirty flags and writes nothing into the views, so hasPendingBindings turns
     * false as soon as this runs.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
