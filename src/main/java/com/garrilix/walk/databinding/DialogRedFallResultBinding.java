/*
 * Holds the red fall result dialog's close button and amount text as final, non-null fields. The
 * binding never sets the amount's text itself.
 */
package com.garrilix.walk.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding for R.layout.dialog_red_fall_result: the rain's amount and the close button. */
public abstract class DialogRedFallResultBinding extends ViewDataBinding {
  @NonNull
  public final View btnClose;

  @NonNull
  public final TextView tvRedAmount;

  /**
   * The views arrive in this order: close button, then amount text.
   */
  protected DialogRedFallResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View btnClose,
      TextView tvRedAmount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.tvRedAmount = tvRedAmount;
  }
}
