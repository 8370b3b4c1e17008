/*
 * Implements the fragment_tool_mine binding, which embeds the common_user_info layout and forwards
 * binding work to that child. The outer binding observes one local field, the included binding,
 * and keeps its own dirty bits: 0x2 for a full invalidation and 0x1 when the child reports a whole
 * change. Invalidation, the pending check, the lifecycle owner and execution each reach into
 * commonUserInfo, so the parent and the child rebind together.
 */
package com.common.setting.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.common.setting.BR;
import com.common.setting.R;

public class FragmentToolMineBindingImpl extends FragmentToolMineBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four slots in all. Entry 0 says the root view includes common_user_info, whose binding
        // lands in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"common_user_info"},
            new int[] {1},
            new int[] {R.layout.common_user_info});
        sViewsWithIds = new SparseIntArray();
        // Slots 2 and 3 hold the list and the button id text; slot 0 is the root and slot 1 the
        // include.
        sViewsWithIds.put(R.id.rcl_data, 2);
        sViewsWithIds.put(R.id.tv_btn_id, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentToolMineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentToolMineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 registers the included binding as observed field 0, which
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , (com.common.setting.databinding.CommonUserInfoBinding) bindings[1]
            , (com.hjq.shape.layout.ShapeRecyclerView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Must follow super, because super assigns commonUserInfo; this links the child so the
        // parent tracks it.
        setContainedBinding(this.commonUserInfo);
        // The root layout is kept privately here because the parent class exposes no field for it.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-invalidation bit; the child is invalidated on the next line
                // so it also rebinds.
                mDirtyFlags = 0x2L;
        }
        commonUserInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The parent can be clean while the included binding still owes work, so both are checked.
        if (commonUserInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Hands the same owner to the included binding so both observe one lifecycle.
        commonUserInfo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCommonUserInfo((com.common.setting.databinding.CommonUserInfoBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCommonUserInfo(com.common.setting.databinding.CommonUserInfoBinding CommonUserInfo, int fieldId) {
        // Only a whole-object change marks bit 0x1; any other field id is reported as unhandled by
        // returning false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending work inside this pass rather than leaving it to a
        // separate one.
        ViewDataBinding.executeBindingsOn(commonUserInfo);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): commonUserInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
