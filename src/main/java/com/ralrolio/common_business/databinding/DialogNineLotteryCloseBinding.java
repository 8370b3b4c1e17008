/*
 * Holds the close dialog's cancel and confirm views as final fields, set once by the generated
 * subclass's constructor; the layout has no variables.
 */
package com.ralrolio.common_business.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;


/** Binding for R.layout.dialog_nine_lottery_close: leave or play on. */
public abstract class DialogNineLotteryCloseBinding extends ViewDataBinding {
  @NonNull
  public final View btnCancel;

  @NonNull
  public final View btnConfirm;

  protected DialogNineLotteryCloseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View btnCancel,
      View btnConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
  }
}
