/*
 * Declares the binding for a layout whose only exposed view is layout; it has no bindable
 * variables, so the concrete subclass holds what little binding there is.
 */
package com.garrilix.cvideo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding for R.layout.dialog_video_guide: the overlay, layout. */
public abstract class DialogVideoGuideBinding extends ViewDataBinding {
  @NonNull
  public final View layout;

  protected DialogVideoGuideBinding(Object _bindingComponent, View _root, int _localFieldCount, View layout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layout = layout;
  }
}
