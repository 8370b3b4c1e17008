/*
 * Keeps the pay-type dialog's six views as final fields, each assigned once by the constructor
 * from the views a subclass has found. There are no variables, so callers work with these views
 * directly.
 */
package com.common.withdraw.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;


/** Binding for R.layout.dialog_withdraw_select_pay_type: WeChat or Alipay. */
public abstract class DialogWithdrawSelectPayTypeBinding extends ViewDataBinding {
  @NonNull
  public final View closeView;

  @NonNull
  public final View wechatView;

  @NonNull
  public final View alipayView;

  @NonNull
  public final View wechatCheckView;

  @NonNull
  public final View alipayCheckView;

  @NonNull
  public final View confirmView;

  /**
   * The six views arrive in the order the subclass casts them from slots 1 to 6; swapping two
   * parameters would give a field another view.
   */
  protected DialogWithdrawSelectPayTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View closeView,
      View wechatView,
      View alipayView,
      View wechatCheckView,
      View alipayCheckView,
      View confirmView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeView = closeView;
    this.wechatView = wechatView;
    this.alipayView = alipayView;
    this.wechatCheckView = wechatCheckView;
    this.alipayCheckView = alipayCheckView;
    this.confirmView = confirmView;
  }
}
