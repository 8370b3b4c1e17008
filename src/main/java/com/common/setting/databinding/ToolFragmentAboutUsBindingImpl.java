/*
 * Implements the about-us binding. It maps nine view slots, wires one click listener on the icon
 * and fills the filing text from AppFilingHelper. Icon clicks go through BindingClickListener with
 * source id 1 into onBindingClick, which forwards them to whatever viewModel is current. Dirty bit
 * 0x2 marks a full invalidation and drives all view setup in executeBindings. Bit 0x1 marks a
 * viewModel change and needs no view update, because the handler is read at click time.
 */
package com.common.setting.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.common.setting.BR;
import com.common.setting.R;
import com.common.setting.ui.fragment.AboutUsFragment;
import com.garrilix.common.helper.AppFilingHelper;

import unnamed.BindingClickListener;
import unnamed.ViewClickExt;

public class ToolFragmentAboutUsBindingImpl extends ToolFragmentAboutUsBinding implements BindingClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 and 2, the icon and filing text, are not listed, yet the constructor reads
        // bindings[1] and bindings[2] and clears their tags.
        sViewsWithIds.put(R.id.setting_topbar, 3);
        sViewsWithIds.put(R.id.usersetting_top, 4);
        sViewsWithIds.put(R.id.aboutus_no, 5);
        sViewsWithIds.put(R.id.aboutus_no_str, 6);
        sViewsWithIds.put(R.id.aboutus_version, 7);
        sViewsWithIds.put(R.id.rcl_data, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ToolFragmentAboutUsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root at 0, the icon and filing text at 1 and 2, and the six ids above at
        // 3 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ToolFragmentAboutUsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the parent constructor, so bindings[7] becomes versionText and bindings[2]
        // becomes beianText.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (com.hjq.shape.layout.ShapeRecyclerView) bindings[8]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        this.iconView.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.beianText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new BindingClickListener(this, 1);
        // mCallback1 is built just before this with source id 1, so the first pass can attach it.
        // It calls back into this binding instead of holding the handler, so a later setViewModel
        // is still honoured.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2, which executeBindings needs for the listener and filing text
                // setup.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than viewModel is refused by returning false.
        if (BR.viewModel == variableId) {
            setViewModel((AboutUsFragment.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AboutUsFragment.ClickHandler ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 schedules a rebind, but executeBindings acts only on 0x2. For example, 0x1 &
            // 0x2 is 0, so a new handler alone changes no views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means flags set during the pass schedule another
            // pass and are not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.iconView.setOnClickListener(mCallback1);
            // Prefixes a fixed label to the filing number; the label is set even when the number
            // is empty.
            TextViewBindingAdapter.setText(this.beianText, "APP备案号：" + AppFilingHelper.getFilingNumber());
            // Passes false when the filing number is null or empty and true otherwise.
            ViewClickExt.setVisible(this.beianText, !TextUtils.isEmpty(AppFilingHelper.getFilingNumber()));
        }
    }
    // callback impls
    @Override
    public final void onBindingClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        AboutUsFragment.ClickHandler viewModel = this.viewModel;
        // The handler is read at click time, so a click before setViewModel, or after it was set
        // to null, is ignored.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onIconClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
