/*
 * Binds the game-task dialog: two tab views whose selected state follows the type, an empty-text
 * view shown by the load state, and click listeners that forward to the tab click handler. The
 * type and state setters mark a dirty bit and request a rebind; executeBindings later reads and
 * clears the bits and updates only the views those bits cover. Tab clicks come back through
 * onBindingClick with the source id given to each BindingClickListener.
 */
package com.garrilix.answer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrilix.answer.BR;
import com.garrilix.answer.R;
import com.garrilix.answer.mvvm.ui.dialog.GameTaskDialog;
import com.garrilix.answer.mvvm.viewmodel.AnswerHomeViewModel;
import com.garrilix.common.bean.qcjb.GameTaskBean;
import com.garrilix.common.network.Resource;
import com.garrilix.common.network.Status;

import unnamed.BindingClickListener;

/** The tabs' clicks return here with source ids 1 and 2 and go to click.onFirstTabClick / onSecondTabClick. */
public class DialogGameTaskBindingImpl extends DialogGameTaskBinding implements BindingClickListener.Listener {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array mapBindings fills; slot 0 is the root, and
        // the constructor reads slots 1 to 5 by these numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refresh_layout, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.tv_tab_first, 3);
        sViewsWithIds.put(R.id.tv_tab_second, 4);
        sViewsWithIds.put(R.id.tv_empty, 5);
    }
    @NonNull
    private final View tabFirst;
    @NonNull
    private final View tabSecond;
    @NonNull
    private final View emptyView;
    @NonNull
    private final View.OnClickListener mCallback1;
    @NonNull
    private final View.OnClickListener mCallback2;

    public DialogGameTaskBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the slot count: the root plus the five mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private DialogGameTaskBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        ((View) bindings[0]).setTag(null);
        this.tabFirst = (View) bindings[3];
        this.tabSecond = (View) bindings[4];
        this.emptyView = (View) bindings[5];
        setRootTag(root);
        // The ids 1 and 2 are what onBindingClick gets back to tell the tabs apart.
        mCallback1 = new BindingClickListener(this, 1);
        mCallback2 = new BindingClickListener(this, 2);
        // Sets only the 0x10 bit, which every block in executeBindings checks, so the first pass
        // sets the tabs, the empty view and the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
        if (BR.type == variableId) {
            setType((Integer) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((AnswerHomeViewModel) variable);
        } else if (BR.click == variableId) {
            setClick((GameTaskDialog.TabClickHandler) variable);
        } else if (BR.state == variableId) {
            setState((Resource<GameTaskBean.Result>) variable);
        } else {
            // Unknown ids return false so the caller knows this layout has no such variable.
            return false;
        }
        return true;
    }

    @Override
    public void setType(@Nullable Integer Type) {
        this.mType = Type;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.type);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable AnswerHomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public void setClick(@Nullable GameTaskDialog.TabClickHandler Click) {
        // No rebind is needed: onBindingClick reads mClick when a tab is clicked, so a handler set
        // after binding still receives clicks.
        this.mClick = Click;
    }

    @Override
    public void setState(@Nullable Resource<GameTaskBean.Result> State) {
        this.mState = State;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.state);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The bits are read and cleared under the lock, so a setter that runs during this pass
        // marks its bit again for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x11L) != 0) {
            Integer type = mType;
            // Example: type 2 leaves the first tab unselected and selects the second.
            tabFirst.setSelected(type != null && type == 1);
            tabSecond.setSelected(type != null && type == 2);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // Recomputed from the current mState when either the state bit 0x8 or the full-rebind
            // bit 0x10 is set.
            emptyView.setVisibility(mState != null && mState.getStatus() == Status.EMPTY ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            tabFirst.setOnClickListener(mCallback1);
            tabSecond.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void onBindingClick(int sourceId , View callbackArg_0) {
        GameTaskDialog.TabClickHandler click = mClick;
        if (click == null) {
            return;
        }
        // Any source id other than 1 counts as the second tab.
        if (sourceId == 1) {
            click.onFirstTabClick();
        } else {
            click.onSecondTabClick();
        }
    }
    /**
     * Starts with every bit set, which invalidateAll in the constructor overwrites with 0x10.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): type
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): click
        flag 3 (0x8L): state
        flag 4 (0x10L): null
    flag mapping end*/
}
