/*
 * Declares the target withdraw dialog's binding: three views fixed at construction, and one
 * variable, the click handler, which getClickHandler reads back. A subclass supplies
 * setClickHandler and decides how the handler reaches the views.
 */
package com.garrilix.walk.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.dialog.TargetWithdrawDialog;

/** Binding for R.layout.dialog_target_withdraw: the amount, the withdraw and close buttons to clickHandler. */
public abstract class DialogTargetWithdrawBinding extends ViewDataBinding {
  @NonNull
  public final View btnWithdraw;

  @NonNull
  public final View ivClose;

  @NonNull
  public final TextView tvMoney;

  /**
   * This stays null until setClickHandler is called.
   */
  @Bindable
  protected TargetWithdrawDialog.ClickHandler mClickHandler;

  protected DialogTargetWithdrawBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View btnWithdraw,
      View ivClose,
      TextView tvMoney) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnWithdraw = btnWithdraw;
    this.ivClose = ivClose;
    this.tvMoney = tvMoney;
  }

  /**
   * Takes null, so the dialog can be left without a click handler.
   */
  public abstract void setClickHandler(@Nullable TargetWithdrawDialog.ClickHandler clickHandler);

  @Nullable
  public TargetWithdrawDialog.ClickHandler getClickHandler() {
    return mClickHandler;
  }
}
