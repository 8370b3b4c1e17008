/*
 * Declares the binding for the common_user_info_second layout. It offers the same inflate and bind
 * entry points as the first user info binding, each routed to ViewDataBinding with the
 * common_user_info_second layout id. Only the root layout is exposed as a field on the binding.
 */
package com.common.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.common.setting.R;

public abstract class CommonUserInfoSecondBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * The subclass passes its mapped views in the order root, avatar, name, id, matching the
   * parameter list.
   */
  protected CommonUserInfoSecondBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootLayout, ImageView avatarImage, TextView nameText,
      TextView idText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static CommonUserInfoSecondBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateDetached(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CommonUserInfoSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonUserInfoSecondBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CommonUserInfoSecondBinding>inflateInternal(inflater, R.layout.common_user_info_second, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CommonUserInfoSecondBinding inflateDetached(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller must place the returned root itself.
    return ViewDataBinding.<CommonUserInfoSecondBinding>inflateInternal(inflater, R.layout.common_user_info_second, null, false, component);
  }

  public static CommonUserInfoSecondBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommonUserInfoSecondBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for a view already built from common_user_info_second instead of
    // inflating a new one.
    return (CommonUserInfoSecondBinding)bind(component, view, R.layout.common_user_info_second);
  }
}
