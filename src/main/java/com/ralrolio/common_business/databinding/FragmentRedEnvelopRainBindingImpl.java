/*
 * Binds the red-envelope rain page: it captures eighteen views, routes clicks on six of them to
 * the click handler, and tracks pending work in a two-bit dirty mask. executeBindings attaches one
 * listener per link view. Each click reaches onBindingClick with its link's 1-based source id,
 * which picks the handler method; a null handler drops the click.
 */
package com.ralrolio.common_business.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrolio.common_business.BR;
import com.ralrolio.common_business.R;
import com.ralrolio.common_business.redenveloprain.fragment.RedEnvelopRainFragment;

import unnamed.BindingClickListener;

/** The links' clicks come back here with their source id and go to the clickHandler's method of that link. */
public class FragmentRedEnvelopRainBindingImpl extends FragmentRedEnvelopRainBinding implements BindingClickListener.Listener {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_status_bar, 1);
        sViewsWithIds.put(R.id.avatar_iv, 2);
        sViewsWithIds.put(R.id.name_tv, 3);
        sViewsWithIds.put(R.id.bind_type_tv, 4);
        sViewsWithIds.put(R.id.money_tv, 5);
        sViewsWithIds.put(R.id.expire_tv, 6);
        sViewsWithIds.put(R.id.cha_tv, 7);
        sViewsWithIds.put(R.id.gold_tv, 8);
        sViewsWithIds.put(R.id.submit_btn, 9);
        sViewsWithIds.put(R.id.red_tv, 10);
        sViewsWithIds.put(R.id.ad_iv, 11);
        sViewsWithIds.put(R.id.times_tv, 12);
        sViewsWithIds.put(R.id.recycler, 13);
        sViewsWithIds.put(R.id.anim_view, 14);
        // Ids 15 to 18 have no field in the abstract binding. The constructor reads them back from
        // the array into linkViews.
        sViewsWithIds.put(R.id.tv_rule, 15);
        sViewsWithIds.put(R.id.btn_withdraw, 16);
        sViewsWithIds.put(R.id.tv_record, 17);
        sViewsWithIds.put(R.id.tv_go_task, 18);
    }
    /** The views whose clicks go to the handler, by source id (1 to 6). */
    @NonNull
    private final View[] linkViews;
    /**
     * Index i holds the listener for source id i + 1. linkViews must not be longer than this
     * array, or the loop in executeBindings runs out of bounds.
     */
    @NonNull
    private final View.OnClickListener[] mCallbacks = new View.OnClickListener[6];

    public FragmentRedEnvelopRainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
    }
    private FragmentRedEnvelopRainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (View) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (View) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (com.airbnb.lottie.LottieAnimationView) bindings[14]
            );
        ((View) bindings[0]).setTag(null);
        // This order fixes the source ids: tv_rule 1, bindTypeTv 2, btn_withdraw 3, tv_record 4,
        // goldTv 5, tv_go_task 6. bindTypeTv and goldTv come from fields the super call has
        // already set.
        linkViews = new View[]{(View) bindings[15], this.bindTypeTv, (View) bindings[16], (View) bindings[17], this.goldTv, (View) bindings[18]};
        for (int i = 0; i < mCallbacks.length; i++) {
            mCallbacks[i] = new BindingClickListener(this, i + 1);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 1, so the next executeBindings attaches the link listeners. The
                // assignment replaces the mask rather than adding to it, which drops a pending
                // flag 0.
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
            setClickHandler((RedEnvelopRainFragment.ClickHandler) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setClickHandler(@Nullable RedEnvelopRainFragment.ClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // Flag 0 causes no view change in executeBindings, since onBindingClick reads the
            // field on every click.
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
            // Copies and clears the mask under the lock, so flags set while the work runs are kept
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only when flag 1 is set, which invalidateAll does.
        // setClickHandler alone does not reattach them.
        if ((dirtyFlags & 0x2L) != 0) {
            for (int i = 0; i < linkViews.length; i++) {
                linkViews[i].setOnClickListener(mCallbacks[i]);
            }
        }
    }

    @Override
    public final void onBindingClick(int sourceId , View callbackArg_0) {
        // A local copy, so the null check and the call use the same handler even if
        // setClickHandler runs in between.
        RedEnvelopRainFragment.ClickHandler clickHandler = mClickHandler;
        if (clickHandler == null) {
            return;
        }
        switch (sourceId) {
            case 1: clickHandler.showRule(); break;
            case 2: clickHandler.onBindClick(); break;
            case 3: clickHandler.onWithdrawClick(); break;
            case 4: clickHandler.openWithdrawRecord(); break;
            case 5: clickHandler.onExchangeHint(); break;
            // Source id 6 (tv_go_task) lands here, as does any id outside 1 to 5.
            default: clickHandler.scrollToLast(); break;
        }
    }
    /**
     * All bits start set, so everything reads as pending until the constructor's invalidateAll
     * narrows the mask to flag 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickHandler
        flag 1 (0x2L): null
    flag mapping end*/
}
