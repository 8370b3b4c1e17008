/*
 * Binds tool_fragment_video_list. mapBindings finds the refresh layout, the pager and the back
 * button by id and puts them in slots 1 to 3. The constructor passes the first two to the base and
 * keeps the back button itself. Changes are tracked in mDirtyFlags, with one bit per variable plus
 * 0x4 for a full rebind. Setters and invalidateAll set bits and request a rebind, and
 * executeBindings takes and clears the bits under the lock.
 */
package com.garrilix.cvideo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrilix.cvideo.BR;
import com.garrilix.cvideo.R;
import com.garrilix.cvideo.ui.fragment.ToolVideoListFragment;
import com.garrilix.cvideo.viewmodel.ToolVideoDetailViewModel;

import unnamed.BindingClickListener;

/** The back button's click returns here with source id 1 and goes to click.onBackClick(). */
public class ToolFragmentVideoListBindingImpl extends ToolFragmentVideoListBinding implements BindingClickListener.Listener {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refresh_layout, 1);
        sViewsWithIds.put(R.id.view_pager, 2);
        // Slot numbers must match the casts in the private constructor and stay below the 4 passed
        // to mapBindings.
        sViewsWithIds.put(R.id.iv_back, 3);
    }
    @NonNull
    private final View backView;
    @NonNull
    private final View.OnClickListener mCallback1;

    public ToolFragmentVideoListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private ToolFragmentVideoListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[2]
            );
        ((View) bindings[0]).setTag(null);
        this.backView = (View) bindings[3];
        setRootTag(root);
        // Made once, so every full rebind attaches the same listener instance.
        mCallback1 = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are replaced rather than ORed, which leaves only the 0x4 bit that
                // executeBindings acts on.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the variable bits that executeBindings
            // ignores.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An id other than these two returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((ToolVideoDetailViewModel) variable);
        } else if (BR.click == variableId) {
            setClick((ToolVideoListFragment.ClickProxy) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable ToolVideoDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        // executeBindings reacts only to 0x4, so this rebind clears the 0x1 bit without touching a
        // view.
        super.requestRebind();
    }

    @Override
    public void setClick(@Nullable ToolVideoListFragment.ClickProxy Click) {
        // Clicks pick up the new value at once, because onBindingClick reads mClick when the click
        // arrives.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Because the flags are copied and cleared under the lock, a setter running during a
            // pass sets a fresh bit for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // After construction the flags are 0x4, so the first pass attaches the listener; a
            // later setClick (0x2) leaves it as it is.
            this.backView.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onBindingClick(int sourceId , View callbackArg_0) {
        // mClick is read into a local once, so setClick(null) between the check and the call
        // cannot null it; sourceId is not consulted.
        ToolVideoListFragment.ClickProxy click = mClick;
        if (click != null) {
            click.onBackClick();
        }
    }
    /**
     * The constructor's invalidateAll overwrites this all-ones start value with 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): click
        flag 2 (0x4L): null
    flag mapping end*/
}
