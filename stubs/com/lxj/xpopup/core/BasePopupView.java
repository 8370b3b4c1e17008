/*
 * Stand-in for XPopup's popup views (not served): the popup is a view shown in a Dialog; its implementation
 * layout sits in a box (popupContentView), which a center popup centres and a full-screen one fills.
 * initPopupContent and onCreate run once before the first show, onDismiss and onDestroy after each
 * dismiss. Back and touches outside the box dismiss it as popupInfo says; the callback may take back first.
 * It is the lifecycle owner of what it observes: created with its content, resumed while shown, stopped after.
 */
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public abstract class BasePopupView extends FrameLayout implements LifecycleOwner {
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private Dialog dialog;
    public PopupInfo popupInfo = new PopupInfo();
    /** The box that holds the implementation layout. */
    public final FrameLayout popupContentView;
    /** The root of the implementation layout, once inflated. */
    private View popupImplView;

    public BasePopupView(Context context) {
        super(context);
        popupContentView = new FrameLayout(context);
        popupContentView.setClickable(true);
        addView(popupContentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> {
            if (popupInfo.isDismissOnTouchOutside) dismiss();
        });
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public View getPopupImplView() {
        return popupImplView;
    }

    public View getContentView() {
        return popupImplView;
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    /** The window the popup shows in. */
    public Window getHostWindow() {
        return dialog.getWindow();
    }

    protected abstract int getImplLayoutId();

    protected int getMaxWidth() {
        return popupInfo.maxWidth;
    }

    /** No height limit unless a popup sets one. */
    protected int getMaxHeight() {
        return 0;
    }

    protected int getPopupWidth() {
        return 0;
    }

    protected int getPopupHeight() {
        return 0;
    }

    /** Sizes the box (XPopup's initPopupContent): no wider than getMaxWidth(), no taller than getMaxHeight(), when set. */
    protected void initPopupContent() {
        ViewGroup.LayoutParams params = popupContentView.getLayoutParams();
        // The width is set, not only capped: with maxWidth 900 on a 1080 px screen the box is 900
        // px wide even for narrower content.
        if (getMaxWidth() > 0) params.width = Math.min(getMaxWidth(), getResources().getDisplayMetrics().widthPixels);
        if (getMaxHeight() > 0 && params.height > getMaxHeight()) params.height = getMaxHeight();
    }

    protected void onCreate() {
    }

    protected void onDismiss() {
    }

    protected void onDestroy() {
    }

    /** Each time the popup has shown. */
    protected void onShow() {
    }

    /** Shows the popup. */
    public BasePopupView show() {
        if (dialog == null) {
            dialog = new Dialog(getContext()) {
                @Override
                public void onBackPressed() {
                    if (popupInfo.xPopupCallback != null && popupInfo.xPopupCallback.onBackPressed(BasePopupView.this)) return;
                    if (popupInfo.isDismissOnBackPressed) BasePopupView.this.dismiss();
                }
            };
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            popupImplView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), popupContentView, false);
            popupContentView.addView(popupImplView);
            initPopupContent();
            lifecycle.setCurrentState(Lifecycle.State.CREATED);
            onCreate();
            dialog.setContentView(this);
            dialog.setOnDismissListener(d -> {
                // Back to CREATED, never DESTROYED, so LiveData observers bound to this popup stay
                // registered and become active again on the next show.
                lifecycle.setCurrentState(Lifecycle.State.CREATED);
                onDismiss();
                if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onDismiss(BasePopupView.this);
                onDestroy();
            });
        }
        dialog.setCanceledOnTouchOutside(popupInfo.isDismissOnTouchOutside);
        dialog.show();
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        onShow();
        return this;
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
