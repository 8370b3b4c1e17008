/*
 * Exposes the withdrawal dialog's money text and its close and confirm views as final fields, set
 * once from the generated subclass's constructor.
 */
package com.ralrolio.common_business.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import android.widget.TextView;

/** Binding for R.layout.dialog_nine_withdraw_success: the cash withdrawn. */
public abstract class DialogNineWithdrawSuccessBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final View btnClose;

  @NonNull
  public final View btnConfirm;

  /**
   * Parameters follow the subclass's array slots 1 to 3: money, close, confirm.
   */
  protected DialogNineWithdrawSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvMoney,
      View btnClose,
      View btnConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvMoney = tvMoney;
    this.btnClose = btnClose;
    this.btnConfirm = btnConfirm;
  }
}
