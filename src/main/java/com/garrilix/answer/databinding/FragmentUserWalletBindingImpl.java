/*
 * Binds the wallet screen: it wires the load-error text to the fragment's retry, shows that text
 * only while the load state reports ERROR, and drives the included title bar as a contained child
 * binding. mapBindings fills 15 slots, with slot 0 the root, slot 1 the box holding the include,
 * slot 2 the title binding and slots 3 to 14 the views listed in sViewsWithIds. Setters mark dirty
 * bits and request a rebind; executeBindings applies the load state and then runs the child's
 * pending bindings.
 */
package com.garrilix.answer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garrilix.answer.BR;
import com.garrilix.answer.R;
import com.garrilix.answer.mvvm.ui.fragment.UserWalletFragment;
import com.garrilix.common.network.Resource;
import com.garrilix.common.network.Status;

public class FragmentUserWalletBindingImpl extends FragmentUserWalletBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The title bar (slot 2) is included in the bar's box (slot 1).
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        // The three arrays pair up by index: the include's tag name, its slot in the bindings
        // array and its layout resource.
        sIncludes.setIncludes(1,
            new String[] {"layout_wallet_title"},
            new int[] {2},
            new int[] {R.layout.layout_wallet_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_status_bar, 3);
        sViewsWithIds.put(R.id.iv_back, 4);
        sViewsWithIds.put(R.id.tv_withdraw_detail, 5);
        sViewsWithIds.put(R.id.refresh_layout, 6);
        sViewsWithIds.put(R.id.tv_money, 7);
        sViewsWithIds.put(R.id.tv_btn_withdraw, 8);
        sViewsWithIds.put(R.id.tv_load_error, 9);
        sViewsWithIds.put(R.id.tv_level_title, 10);
        sViewsWithIds.put(R.id.tv_level_desc, 11);
        sViewsWithIds.put(R.id.fl_withdraw_list, 12);
        sViewsWithIds.put(R.id.rv_withdraw, 13);
        sViewsWithIds.put(R.id.tv_no_data, 14);
    }

    public FragmentUserWalletBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentUserWalletBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[3]
            , (LayoutWalletTitleBinding) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.FrameLayout) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.TextView) bindings[14]
            );
        // Registers the title binding as this one's child, so its rebind requests go through this
        // binding.
        setContainedBinding(this.titleBar);
        ((View) bindings[0]).setTag(null);
        ((View) bindings[1]).setTag(null);
        // The listener reads mFragment at click time, so a fragment set after construction is
        // picked up without rebinding, and a null fragment ignores the click.
        this.tvLoadError.setOnClickListener(v -> {
            UserWalletFragment fragment = mFragment;
            if (fragment != null) fragment.retry();
        });
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit; the title bar is invalidated too so both rebind in
                // the same pass.
                mDirtyFlags = 0x4L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child also counts, since executeBindings runs the child's bindings.
        return titleBar.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        if (BR.fragment == variableId) {
            setFragment((UserWalletFragment) variable);
        } else if (BR.loadState == variableId) {
            setLoadState((Resource<?>) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setFragment(@Nullable UserWalletFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // The retry listener reads mFragment itself, so no view needs updating for it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    @Override
    public void setLoadState(@Nullable Resource<?> LoadState) {
        this.mLoadState = LoadState;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.loadState);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the child binding shares this one's lifecycle.
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Resource<?> loadState = mLoadState;
        // Mask 0x6 covers the loadState bit and the full-rebind bit; for example, an ERROR state
        // shows the retry text, while null or any other status hides it.
        if ((dirtyFlags & 0x6L) != 0) {
            // A failed load offers the retry.
            this.tvLoadError.setVisibility(loadState != null && loadState.getStatus() == Status.ERROR ? View.VISIBLE : View.GONE);
        }
        // Runs after this layout's own updates and carries out whatever the title bar has pending.
        ViewDataBinding.executeBindingsOn(titleBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): loadState
        flag 2 (0x4L): null
    flag mapping end*/
}
