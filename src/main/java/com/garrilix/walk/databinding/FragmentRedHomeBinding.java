/*
 * Holds the red-packet home screen's views as final fields, set once by the protected constructor
 * from views a subclass finds by id. The class has no bindable variables, so it only gives typed
 * access to these nine views.
 */
package com.garrilix.walk.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding for R.layout.fragment_red_home: the rains left, the task, the start and close buttons and the bottom ad. */
public abstract class FragmentRedHomeBinding extends ViewDataBinding {
  /**
   * A TextView, despite the btn prefix, so it can be changed with TextView methods.
   */
  @NonNull
  public final TextView btnTask;

  @NonNull
  public final FrameLayout flBottomAd;

  /**
   * A plain View, so only View methods apply to it.
   */
  @NonNull
  public final View flStatusBar;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivStart;

  @NonNull
  public final LinearLayout layoutTask;

  @NonNull
  public final TextView tvRemain;

  @NonNull
  public final TextView tvTaskOne;

  @NonNull
  public final TextView tvTaskTwo;

  /**
   * The view arguments must come in this exact order. Nothing is checked for null before it is
   * stored.
   */
  protected FragmentRedHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnTask,
      FrameLayout flBottomAd,
      View flStatusBar,
      ImageView ivClose,
      ImageView ivStart,
      LinearLayout layoutTask,
      TextView tvRemain,
      TextView tvTaskOne,
      TextView tvTaskTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnTask = btnTask;
    this.flBottomAd = flBottomAd;
    this.flStatusBar = flStatusBar;
    this.ivClose = ivClose;
    this.ivStart = ivStart;
    this.layoutTask = layoutTask;
    this.tvRemain = tvRemain;
    this.tvTaskOne = tvTaskOne;
    this.tvTaskTwo = tvTaskTwo;
  }
}
