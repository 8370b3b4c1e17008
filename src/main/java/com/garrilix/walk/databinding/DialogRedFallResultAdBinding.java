/*
 * Holds the red fall result ad dialog's cancel and confirm buttons as final, non-null fields, set
 * once.
 */
package com.garrilix.walk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding for R.layout.dialog_red_fall_result_ad: watch the video for the reward, or leave. */
public abstract class DialogRedFallResultAdBinding extends ViewDataBinding {
  @NonNull
  public final View btnCancel;

  @NonNull
  public final View btnConfirm;

  /**
   * The two views arrive in this order: cancel, then confirm.
   */
  protected DialogRedFallResultAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View btnCancel,
      View btnConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
  }
}
