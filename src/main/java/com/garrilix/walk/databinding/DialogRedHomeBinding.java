/*
 * Holds the red home dialog's close and confirm buttons as final, non-null fields, set once in the
 * constructor.
 */
package com.garrilix.walk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding for R.layout.dialog_red_home: start the rain, or close. */
public abstract class DialogRedHomeBinding extends ViewDataBinding {
  @NonNull
  public final View btnClose;

  @NonNull
  public final View btnConfirm;

  protected DialogRedHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View btnClose,
      View btnConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnConfirm = btnConfirm;
  }
}
