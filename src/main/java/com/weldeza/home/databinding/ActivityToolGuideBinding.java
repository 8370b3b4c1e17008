/*
 * Abstract binding for the tool guide layout, giving typed access to its ViewPager2; the Impl
 * class supplies the binding steps.
 */
package com.weldeza.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

/** Binding for R.layout.activity_tool_guide. */
public abstract class ActivityToolGuideBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 vpGuide;

  protected ActivityToolGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager2 vpGuide) {
    super(_bindingComponent, _root, _localFieldCount);
    // Final, so the pager reference is fixed once the binding is built.
    this.vpGuide = vpGuide;
  }
}
