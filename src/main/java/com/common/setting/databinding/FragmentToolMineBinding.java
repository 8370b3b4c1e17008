/*
 * Declares the binding for the fragment_tool_mine layout. It exposes the nested user info binding,
 * a shape recycler list and a text view. Its inflate overloads and bind follow the same path as
 * the other bindings here, ending in ViewDataBinding with the fragment_tool_mine layout id. The
 * included user info section arrives as its own CommonUserInfoBinding rather than as raw views, so
 * callers reach avatar, name and id through commonUserInfo.
 */
package com.common.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.common.setting.R;
import com.hjq.shape.layout.ShapeRecyclerView;

public abstract class FragmentToolMineBinding extends ViewDataBinding {
  @NonNull
  public final CommonUserInfoBinding commonUserInfo;

  @NonNull
  public final ShapeRecyclerView dataList;

  @NonNull
  public final TextView btnIdText;

  /**
   * The subclass supplies the included binding itself, not its root view, as commonUserInfo.
   */
  protected FragmentToolMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonUserInfoBinding commonUserInfo, ShapeRecyclerView dataList, TextView btnIdText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commonUserInfo = commonUserInfo;
    this.dataList = dataList;
    this.btnIdText = btnIdText;
  }

  @NonNull
  public static FragmentToolMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateDetached(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentToolMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentToolMineBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing a parent with attachToRoot false still gives the root the parent's layout params
    // without adding it.
    return ViewDataBinding.<FragmentToolMineBinding>inflateInternal(inflater, R.layout.fragment_tool_mine, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentToolMineBinding inflateDetached(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentToolMineBinding>inflateInternal(inflater, R.layout.fragment_tool_mine, null, false, component);
  }

  public static FragmentToolMineBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentToolMineBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for an existing view under the fragment_tool_mine layout id.
    return (FragmentToolMineBinding)bind(component, view, R.layout.fragment_tool_mine);
  }
}
