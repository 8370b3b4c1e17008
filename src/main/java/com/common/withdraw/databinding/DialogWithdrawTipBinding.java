/*
 * Keeps the tip dialog's title and message text views and its two button views as final fields,
 * assigned once by the constructor in the slot order of its subclass.
 */
package com.common.withdraw.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import android.widget.TextView;

/** Binding for R.layout.dialog_withdraw_tip: why a withdrawal cannot be made. */
public abstract class DialogWithdrawTipBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final View primaryView;

  @NonNull
  public final View secondaryView;

  /**
   * Only titleView and messageView are typed TextView; the two buttons stay plain View.
   */
  protected DialogWithdrawTipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView,
      TextView messageView,
      View primaryView,
      View secondaryView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.messageView = messageView;
    this.primaryView = primaryView;
    this.secondaryView = secondaryView;
  }
}
