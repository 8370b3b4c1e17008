/*
 * Shows or hides the wallpaper detail's title bar from the view model's showAllScreen LiveData.
 * setVm, invalidateAll and changes to the LiveData set dirty bits and request a rebind.
 * executeBindings then reads the LiveData, registers it as local field 0 and sets the bar's
 * visibility. Each pass recomputes everything, whichever bit was set.
 */
package com.garrilix.walk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.garrilix.walk.R;
import com.garrilix.walk.home.fragment.WallpaperDetailFragment;
import com.garrilix.walk.home.viewmodel.WallpaperDetailViewModel;

public class FragmentWallpaperDetailBindingImpl extends FragmentWallpaperDetailBinding  {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_content, 1);
        sViewsWithIds.put(R.id.fl_translucent, 2);
        sViewsWithIds.put(R.id.title_bar, 3);
    }

    public FragmentWallpaperDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is three mapped views plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private FragmentWallpaperDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1: vm.showAllScreen is observed as local field 0.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (com.hjq.bar.TitleBar) bindings[3]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the whole-binding flag. executeBindings tests no bit, so any nonzero set
                // of flags leads to the same full pass.
                mDirtyFlags = 0x4L;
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
        // No id is accepted here, so the vm and the click proxy can only be set through setVm and
        // setClick.
        return false;
    }

    @Override
    public void setVm(@Nullable WallpaperDetailViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x2 marks the view model. The next pass re-reads its LiveData, which also moves the
            // registration onto the new model's LiveData.
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public void setClick(@Nullable WallpaperDetailFragment.ClickProxy Click) {
        this.mClick = Click;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // local field 0: vm.showAllScreen changed
        synchronized(this) {
            // The localFieldId is not checked, since field 0 is the only one registered. Returning
            // true makes the base class schedule a rebind.
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // A null model gives a null LiveData.
        MutableLiveData<Boolean> vmShowAllScreen = mVm != null ? mVm.getShowAllScreen() : null;
        // Registering null drops the LiveData observed at slot 0, so swapping or clearing the
        // model stops updates from the old one.
        updateLiveDataRegistration(0, vmShowAllScreen);
        // A null LiveData, a null value or false all leave the bar visible; only an explicit TRUE
        // hides it. For example, with no model set, showAllScreen is false and the bar is VISIBLE.
        boolean showAllScreen = vmShowAllScreen != null && Boolean.TRUE.equals(vmShowAllScreen.getValue());
        // GONE rather than INVISIBLE, so the hidden bar also gives up its space in the layout.
        this.titleBar.setVisibility(showAllScreen ? View.GONE : View.VISIBLE);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.showAllScreen
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
