/*
 * Two dirty bits drive the rebind: invalidateAll sets 0x2, which makes executeBindings attach the
 * single click listener to the share view, and setClick sets 0x1 after storing the handler. The
 * listener reads mClick only when tapped, so a new handler needs no new listener. Flags are read
 * and cleared in one locked step so a bit set meanwhile is not lost.
 */
package com.garrilix.wycd.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrilix.wycd.BR;
import com.garrilix.wycd.R;
import com.garrilix.wycd.ui.fragment.ToolMainFragment;

import unnamed.BindingClickListener;

/** The share button's click returns here with source id 1 and goes to click.shareVideo(). */
public class FragmentToolMainBindingImpl extends FragmentToolMainBinding implements BindingClickListener.Listener {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.video_container, 1);
        sViewsWithIds.put(R.id.tv_share, 2);
    }
    @NonNull
    private final View shareView;
    @NonNull
    private final View.OnClickListener mCallback1;

    public FragmentToolMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private FragmentToolMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.TextureView) bindings[1]
            );
        ((View) bindings[0]).setTag(null);
        // The share view is kept in a private field because it has an id but no public field in
        // the parent.
        this.shareView = (View) bindings[2];
        setRootTag(root);
        mCallback1 = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: it replaces the all-ones start value, so after
                // construction only the listener bit is set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        if (BR.click == variableId) {
            setClick((ToolMainFragment.VideoShareHandler) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setClick(@Nullable ToolMainFragment.VideoShareHandler Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: construction leaves 0x2, so the first pass sets the listener and clears the
        // flags to 0; setClick then makes them 0x1, and the next pass finds nothing to attach.
        if ((dirtyFlags & 0x2L) != 0) {
            this.shareView.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onBindingClick(int sourceId , View callbackArg_0) {
        ToolMainFragment.VideoShareHandler click = mClick;
        if (click != null) {
            // A tap before setClick, or after setting null, is ignored; sourceId is not checked,
            // as only one callback uses this method.
            click.shareVideo();
        }
    }
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
