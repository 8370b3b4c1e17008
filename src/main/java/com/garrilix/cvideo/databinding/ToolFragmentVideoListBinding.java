/*
 * Declares the binding for tool_fragment_video_list. It exposes the layout's SmartRefreshLayout
 * and ViewPager2 and holds two bindable variables, a ToolVideoDetailViewModel and a
 * ToolVideoListFragment.ClickProxy. The getters read the protected fields directly, while the
 * abstract setters, implemented in the subclass, store the value, mark the binding dirty and
 * request a rebind. inflate creates the concrete binding for this layout id through the
 * data-binding runtime.
 */
package com.garrilix.cvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.garrilix.cvideo.R;
import com.garrilix.cvideo.ui.fragment.ToolVideoListFragment;
import com.garrilix.cvideo.viewmodel.ToolVideoDetailViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for R.layout.tool_fragment_video_list with two variables: viewModel, and click, whose
 * onBackClick the back button calls.
 */
public abstract class ToolFragmentVideoListBinding extends ViewDataBinding {
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Set by setViewModel; null until then.
   */
  @Bindable
  protected ToolVideoDetailViewModel mViewModel;

  /**
   * Read when a click arrives, so a ClickProxy set after inflation still gets clicks.
   */
  @Bindable
  protected ToolVideoListFragment.ClickProxy mClick;

  protected ToolFragmentVideoListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SmartRefreshLayout refreshLayout, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.viewPager = viewPager;
  }

  /**
   * The setter also notifies observers of BR.viewModel, which writing the field directly would
   * not.
   */
  public abstract void setViewModel(@Nullable ToolVideoDetailViewModel viewModel);

  @Nullable
  public ToolVideoDetailViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setClick(@Nullable ToolVideoListFragment.ClickProxy click);

  @Nullable
  public ToolVideoListFragment.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static ToolFragmentVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ToolFragmentVideoListBinding>inflateInternal(inflater, R.layout.tool_fragment_video_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
