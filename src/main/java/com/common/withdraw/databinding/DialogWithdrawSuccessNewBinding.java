/*
 * Keeps the success dialog's four text views and two plain views as final fields, assigned once by
 * the constructor. With no layout variables, text is set on these fields directly.
 */
package com.common.withdraw.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import android.widget.TextView;

/** Binding for R.layout.dialog_withdraw_success_new: the amount, channel and next task. */
public abstract class DialogWithdrawSuccessNewBinding extends ViewDataBinding {
  @NonNull
  public final TextView moneyTv;

  @NonNull
  public final TextView payTypeView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView taskTipView;

  @NonNull
  public final View cancelView;

  @NonNull
  public final View confirmView;

  /**
   * The order money, pay type, subtitle, task tip, cancel, confirm matches slots 1 to 6 in the
   * subclass, and the first four must be TextViews.
   */
  protected DialogWithdrawSuccessNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView moneyTv,
      TextView payTypeView,
      TextView subtitleView,
      TextView taskTipView,
      View cancelView,
      View confirmView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.moneyTv = moneyTv;
    this.payTypeView = payTypeView;
    this.subtitleView = subtitleView;
    this.taskTipView = taskTipView;
    this.cancelView = cancelView;
    this.confirmView = confirmView;
  }
}
