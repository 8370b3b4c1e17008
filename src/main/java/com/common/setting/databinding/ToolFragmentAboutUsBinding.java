/*
 * Declares the binding for the tool_fragment_about_us layout. It exposes the icon, list, version
 * text and filing text views, plus a bindable click handler stored as viewModel. The constructor
 * takes eight views from the subclass, stores four, and assigns the one passed as aboutusVersion
 * to versionText. setViewModel is left to the subclass, and the static inflate and bind methods
 * route to ViewDataBinding with the tool_fragment_about_us layout id.
 */
package com.common.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.common.setting.R;
import com.common.setting.ui.fragment.AboutUsFragment;
import com.hjq.shape.layout.ShapeRecyclerView;

public abstract class ToolFragmentAboutUsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ShapeRecyclerView dataList;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final TextView beianText;

  /**
   * Read by the subclass when the icon is clicked; while it is null, clicks do nothing.
   */
  @Bindable
  protected AboutUsFragment.ClickHandler viewModel;

  /**
   * Argument order must match the subclass call: aboutusNo, aboutusNoStr, aboutusVersion,
   * iconView, dataList, settingTopbar, beianText, usersettingTop.
   */
  protected ToolFragmentAboutUsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView aboutusNo, TextView aboutusNoStr, TextView aboutusVersion, ImageView iconView,
      ShapeRecyclerView dataList, RelativeLayout settingTopbar, TextView beianText,
      AppCompatTextView usersettingTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.dataList = dataList;
    this.versionText = aboutusVersion;
    this.beianText = beianText;
  }

  /**
   * Implementations store the handler and mark it dirty so observers and the next rebind see it.
   */
  public abstract void setViewModel(@Nullable AboutUsFragment.ClickHandler viewModel);

  @NonNull
  public static ToolFragmentAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateDetached(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ToolFragmentAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolFragmentAboutUsBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ToolFragmentAboutUsBinding>inflateInternal(inflater, R.layout.tool_fragment_about_us, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ToolFragmentAboutUsBinding inflateDetached(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller attaches the returned root.
    return ViewDataBinding.<ToolFragmentAboutUsBinding>inflateInternal(inflater, R.layout.tool_fragment_about_us, null, false, component);
  }

  public static ToolFragmentAboutUsBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolFragmentAboutUsBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view already built from tool_fragment_about_us in this binding type.
    return (ToolFragmentAboutUsBinding)bind(component, view, R.layout.tool_fragment_about_us);
  }
}
