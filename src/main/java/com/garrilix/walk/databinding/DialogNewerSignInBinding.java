/*
 * Declares the sign-in dialog's binding: six views fixed at construction, plus two variables, the
 * click handler and jlspNum. A subclass supplies their setters, and the getters read the protected
 * fields. Both variables start as null.
 */
package com.garrilix.walk.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.walk.dialogk.NewerSignInDialog;
import com.garrilix.walk.widget.SmallTrackSwitch;

/** Binding for R.layout.dialog_newer_sign_in: the days, the reminder switch, the sign button (its ad image when jlspNum > 0) and the clicks' handler. */
public abstract class DialogNewerSignInBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final SmallTrackSwitch calendarSwitch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView signButton;

  @NonNull
  public final TextView switchStatusText;

  @NonNull
  public final TextView tipText;

  /**
   * This stays null until setHandler is called. While it is null, onBindingClick drops every
   * click.
   */
  @Bindable
  protected NewerSignInDialog.SignInClickHandler mHandler;

  /**
   * Boxed so it can be null. A null, zero or negative value shows the plain sign button image.
   */
  @Bindable
  protected Integer mJlspNum;

  protected DialogNewerSignInBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adLayout, SmallTrackSwitch calendarSwitch, RecyclerView recyclerView, ImageView signButton,
      TextView switchStatusText, TextView tipText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adLayout = adLayout;
    this.calendarSwitch = calendarSwitch;
    this.recyclerView = recyclerView;
    this.signButton = signButton;
    this.switchStatusText = switchStatusText;
    this.tipText = tipText;
  }

  public abstract void setHandler(@Nullable NewerSignInDialog.SignInClickHandler handler);

  @Nullable
  public NewerSignInDialog.SignInClickHandler getHandler() {
    return mHandler;
  }

  /**
   * The subclass stores the value and also schedules a rebind, which setHandler does not do.
   */
  public abstract void setJlspNum(@Nullable Integer jlspNum);

  @Nullable
  public Integer getJlspNum() {
    return mJlspNum;
  }
}
