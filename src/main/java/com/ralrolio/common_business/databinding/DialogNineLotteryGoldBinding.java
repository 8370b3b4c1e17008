/*
 * Exposes the gold dialog's amount text and its receive and close views as final fields, assigned
 * once when the generated subclass passes them up.
 */
package com.ralrolio.common_business.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import android.widget.TextView;

/** Binding for R.layout.dialog_nine_lottery_gold: the gold a draw gave. */
public abstract class DialogNineLotteryGoldBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvGold;

  @NonNull
  public final View btnReceive;

  @NonNull
  public final View ivClose;

  /**
   * Argument order matches the subclass's array slots 1 to 3.
   */
  protected DialogNineLotteryGoldBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvGold,
      View btnReceive,
      View ivClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvGold = tvGold;
    this.btnReceive = btnReceive;
    this.ivClose = ivClose;
  }
}
