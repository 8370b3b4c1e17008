/*
 * Holds the red-envelope rain screen's views as final fields, one per view that has an id, so
 * callers reach them without lookups. A subclass finds the views and passes them to the protected
 * constructor in its parameter order. The constructor assigns each field once. The class declares
 * no bindable variables, so beyond ViewDataBinding these fields are all it offers.
 */
package com.garrilix.walk.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.redenveloprain.view.FlyAnimView;
import com.garrilix.walk.redenveloprain.view.RedPacketFallingView;

/** Binding for R.layout.fragment_red_envelop_rain_fall: the intro, the ready/go countdown, the rain with its timer, the taps' flights and the result. */
public abstract class FragmentRedEnvelopRainFallBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View flStatusBar;

  @NonNull
  public final FlyAnimView flyAnimView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCountdown;

  @NonNull
  public final ImageView ivIntroBg;

  @NonNull
  public final ImageView ivIntroTitle;

  @NonNull
  public final ImageView ivStartButton;

  @NonNull
  public final LinearLayout layoutIntro;

  @NonNull
  public final LinearLayout layoutRainTimer;

  @NonNull
  public final FrameLayout layoutReady;

  @NonNull
  public final FrameLayout layoutResult;

  /**
   * Also declared with its own view type, unlike the plain layouts around it.
   */
  @NonNull
  public final RedPacketFallingView redPacketFallingView;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvIntroTip;

  @NonNull
  public final TextView tvResultCount;

  @NonNull
  public final TextView tvStartTip;

  /**
   * _localFieldCount is how many observed fields the base class tracks; the shown subclass passes
   * 0. The view arguments must arrive in exactly this order.
   */
  protected FragmentRedEnvelopRainFallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View flStatusBar,
      FlyAnimView flyAnimView,
      ImageView ivBack,
      ImageView ivClose,
      ImageView ivCountdown,
      ImageView ivIntroBg,
      ImageView ivIntroTitle,
      ImageView ivStartButton,
      LinearLayout layoutIntro,
      LinearLayout layoutRainTimer,
      FrameLayout layoutReady,
      FrameLayout layoutResult,
      RedPacketFallingView redPacketFallingView,
      TextView tvCountdown,
      TextView tvIntroTip,
      TextView tvResultCount,
      TextView tvStartTip) {
    // The base class gets the root first; each final field is then set exactly once from its
    // argument, and the constructor does not check any of them for null.
    super(_bindingComponent, _root, _localFieldCount);
    this.flStatusBar = flStatusBar;
    this.flyAnimView = flyAnimView;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.ivCountdown = ivCountdown;
    this.ivIntroBg = ivIntroBg;
    this.ivIntroTitle = ivIntroTitle;
    this.ivStartButton = ivStartButton;
    this.layoutIntro = layoutIntro;
    this.layoutRainTimer = layoutRainTimer;
    this.layoutReady = layoutReady;
    this.layoutResult = layoutResult;
    this.redPacketFallingView = redPacketFallingView;
    this.tvCountdown = tvCountdown;
    this.tvIntroTip = tvIntroTip;
    this.tvResultCount = tvResultCount;
    this.tvStartTip = tvStartTip;
  }
}
