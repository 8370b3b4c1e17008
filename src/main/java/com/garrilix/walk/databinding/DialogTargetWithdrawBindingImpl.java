/*
 * Connects the target-withdraw dialog's layout to a click handler. It finds the withdraw button,
 * close icon and money text by id, and sends taps on the first two to the handler. The two tap
 * listeners are made once in the constructor, with source ids 1 and 2, and are attached on the
 * first binding pass. The handler is read only when a tap arrives, so changing it later needs no
 * reattachment.
 */
package com.garrilix.walk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrilix.walk.BR;
import com.garrilix.walk.R;
import com.garrilix.walk.dialog.TargetWithdrawDialog;

import unnamed.BindingClickListener;

public class DialogTargetWithdrawBindingImpl extends DialogTargetWithdrawBinding implements BindingClickListener.Listener {

    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root, so
     * the three views take 1 to 3 and the array size is 4.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_withdraw, 1);
        sViewsWithIds.put(R.id.iv_close, 2);
        sViewsWithIds.put(R.id.tv_money, 3);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public DialogTargetWithdrawBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private DialogTargetWithdrawBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Source ids 1 and 2 are the values onBindingClick branches on: 1 is withdraw, anything
        // else is close.
        mCallback1 = new BindingClickListener(this, 1);
        mCallback2 = new BindingClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the whole-binding flag and the only bit executeBindings tests, so this is
                // what gets the listeners attached.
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
        if (BR.clickHandler == variableId) {
            // The cast accepts null but throws ClassCastException for any other type.
            setClickHandler((TargetWithdrawDialog.ClickHandler) variable);
            return true;
        }
        // Returning false tells the caller this binding has no variable with that id.
        return false;
    }

    @Override
    public void setClickHandler(@Nullable TargetWithdrawDialog.ClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // Sets 0x1, which executeBindings never tests. With only 0x1 set, 0x1 & 0x2 is 0 and
            // nothing is reattached, because the listeners already read mClickHandler at tap time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickHandler);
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
            // The flags are taken and cleared under the lock, so a change made during the pass
            // sets new flags and schedules another pass.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.btnWithdraw.setOnClickListener(mCallback1);
            this.ivClose.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void onBindingClick(int sourceId , android.view.View callbackArg_0) {
        TargetWithdrawDialog.ClickHandler clickHandler = mClickHandler;
        // A tap that arrives before any handler is set is dropped.
        if (clickHandler == null) {
            return;
        }
        // Only id 1 means withdraw; id 2, or any id other than 1, closes.
        if (sourceId == 1) {
            clickHandler.onWithdrawClick();
        } else {
            clickHandler.onCloseClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickHandler
        flag 1 (0x2L): null
    flag mapping end*/
}
