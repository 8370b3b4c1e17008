/*
 * Declares typed handles for the views of the common_user_info layout and the static ways to get
 * them. Each inflate overload ends in ViewDataBinding.inflateInternal with the common_user_info
 * layout id, and the overloads differ only in parent, attach flag and component. bind instead
 * wraps a view that is already inflated. The concrete subclass resolves the four views and hands
 * them in through the protected constructor.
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

public abstract class CommonUserInfoBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView idText;

  /**
   * Receives views the subclass has already resolved. The local field count tells the base class
   * how many observable fields this binding will track.
   */
  protected CommonUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView avatarImage, TextView nameText, TextView idText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.idText = idText;
  }

  @NonNull
  public static CommonUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the returned root is not inside any container until a
    // caller adds it.
    return inflateDetached(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CommonUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonUserInfoBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CommonUserInfoBinding>inflateInternal(inflater, R.layout.common_user_info, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CommonUserInfoBinding inflateDetached(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CommonUserInfoBinding>inflateInternal(inflater, R.layout.common_user_info, null, false, component);
  }

  public static CommonUserInfoBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommonUserInfoBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for this view under the common_user_info layout id and
    // narrows it to this type.
    return (CommonUserInfoBinding)bind(component, view, R.layout.common_user_info);
  }
}
