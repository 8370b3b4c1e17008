/*
 * Exposes nine views of the opened popup as final fields, set once when the generated subclass
 * passes them in slot order. The texts are typed TextView, openIv and avatarIv are ImageView,
 * bottomAdLayout is a FrameLayout that can hold child views, and withdrawIv and closeIv are plain
 * View.
 */
package com.ralrolio.common_business.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/** Binding for R.layout.dialog_red_envelop_rain_opened: the sign-up popup, styled by the channel. */
public abstract class DialogRedEnvelopRainOpenedBinding extends ViewDataBinding {
  @NonNull
  public final ImageView openIv;

  @NonNull
  public final TextView subTitleTv;

  @NonNull
  public final TextView moneyTv;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final TextView btnTv;

  @NonNull
  public final View withdrawIv;

  @NonNull
  public final TextView weChatTv;

  @NonNull
  public final View closeIv;

  @NonNull
  public final FrameLayout bottomAdLayout;

  /**
   * The nine parameters follow slots 1 to 9 of the subclass's mapped array; reordering them here
   * means reordering the casts there.
   */
  protected DialogRedEnvelopRainOpenedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView openIv,
      TextView subTitleTv,
      TextView moneyTv,
      ImageView avatarIv,
      TextView btnTv,
      View withdrawIv,
      TextView weChatTv,
      View closeIv,
      FrameLayout bottomAdLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.openIv = openIv;
    this.subTitleTv = subTitleTv;
    this.moneyTv = moneyTv;
    this.avatarIv = avatarIv;
    this.btnTv = btnTv;
    this.withdrawIv = withdrawIv;
    this.weChatTv = weChatTv;
    this.closeIv = closeIv;
    this.bottomAdLayout = bottomAdLayout;
  }
}
