/*
 * Holds the three views of the home float dialog as final, non-null fields. They are set once in
 * the constructor from the views the subclass finds.
 */
package com.garrilix.walk.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** Binding for R.layout.dialog_home_float: the task rows, the bottom ad and the close button. */
public abstract class DialogHomeFloatBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final View closeBtn;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The count of observed fields the binding tracks; the subclass passes 0 because the layout has
   * none.
   */
  protected DialogHomeFloatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer,
      View closeBtn,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.closeBtn = closeBtn;
    this.recyclerView = recyclerView;
  }
}
