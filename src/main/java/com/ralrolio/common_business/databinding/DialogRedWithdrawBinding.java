/*
 * Holds typed references to the three views of the withdraw dialog layout, so callers reach them
 * without looking up ids. The generated subclass finds the views and passes them to the
 * constructor, which stores each in a final field.
 */
package com.ralrolio.common_business.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import android.widget.TextView;

/** Binding for R.layout.dialog_red_withdraw: the 100 yuan withdrawn: confirm or close. */
public abstract class DialogRedWithdrawBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvWithdrawType;

  @NonNull
  public final View ensureTv;

  @NonNull
  public final View btnClose;

  protected DialogRedWithdrawBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvWithdrawType,
      View ensureTv,
      View btnClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvWithdrawType = tvWithdrawType;
    this.ensureTv = ensureTv;
    this.btnClose = btnClose;
  }
}
