/*
 * Binds the sign-in dialog: one rebind sets the sign button's image from jlspNum and attaches the
 * close and sign listeners. A dirty-flag long records what changed. setJlspNum raises 0x2 and asks
 * for a rebind, and invalidateAll sets 0x4. executeBindings takes and clears the flags under the
 * lock, then redraws only what they name.
 */
package com.garrilix.walk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrilix.walk.R;
import com.garrilix.walk.dialogk.NewerSignInDialog;

import unnamed.BindingClickListener;

/** The close and sign clicks return here with source ids 1 and 2 and go to handler.onCloseClick / onSignClick. */
public class DialogNewerSignInBindingImpl extends DialogNewerSignInBinding implements BindingClickListener.Listener {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // closeIv takes slot 7 but has no public field; this class keeps it as closeView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.adLayout, 1);
        sViewsWithIds.put(R.id.calendarSwitch, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.signButton, 4);
        sViewsWithIds.put(R.id.switchStatusText, 5);
        sViewsWithIds.put(R.id.tipText, 6);
        sViewsWithIds.put(R.id.closeIv, 7);
    }
    @NonNull
    private final View closeView;
    @NonNull
    private final View.OnClickListener mCallback1;
    @NonNull
    private final View.OnClickListener mCallback2;

    public DialogNewerSignInBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 8 slots: the root plus seven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private DialogNewerSignInBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (com.garrilix.walk.widget.SmallTrackSwitch) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        ((View) bindings[0]).setTag(null);
        this.closeView = (View) bindings[7];
        setRootTag(root);
        // The listeners are made once and reused by every rebind. Their ids let onBindingClick
        // tell the two views apart.
        mCallback1 = new BindingClickListener(this, 1);
        mCallback2 = new BindingClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of adding to them. 0x4 forces the listener wiring,
                // and because 0x4 falls inside the mask 0x6, the image is set too.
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
        return false;
    }

    @Override
    public void setHandler(@Nullable NewerSignInDialog.SignInClickHandler Handler) {
        // Only stores the handler, with no flag and no rebind. Clicks read mHandler when they
        // happen, so a new handler takes effect at once.
        this.mHandler = Handler;
    }

    @Override
    public void setJlspNum(@Nullable Integer JlspNum) {
        this.mJlspNum = JlspNum;
        synchronized(this) {
            // 0x2 marks only the image. For example, setJlspNum(3) leaves 0x2 set, and the next
            // pass shows the ad image.
            mDirtyFlags |= 0x2L;
        }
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
            // The flags are taken and cleared under the lock. A setter that runs during the pass
            // raises its flag again for the next pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // For example, null, 0 or -1 give the plain image, and 1 or more give the ad image.
            boolean ad = mJlspNum != null && mJlspNum > 0;
            signButton.setImageResource(ad ? R.mipmap.sign_in_dialog_pic_btn_ad : R.mipmap.sign_in_dialog_pic_btn);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            closeView.setOnClickListener(mCallback1);
            signButton.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void onBindingClick(int sourceId , View callbackArg_0) {
        NewerSignInDialog.SignInClickHandler handler = mHandler;
        if (handler == null) {
            return;
        }
        // Any id other than 1 counts as the sign click.
        if (sourceId == 1) {
            handler.onCloseClick();
        } else {
            handler.onSignClick();
        }
    }
    /**
     * Starts with all bits set when the object is built; the constructor's invalidateAll then
     * overwrites it with 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): jlspNum
        flag 2 (0x4L): null
    flag mapping end*/
}
