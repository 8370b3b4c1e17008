/*
 * Holds typed references to the twelve views of the nine-grid lottery page. The generated subclass
 * looks them up and passes them in through the constructor. Every field is final, so each
 * reference is set once and never changes.
 */
package com.ralrolio.common_business.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;
import com.garrilix.common.widget.MarqueeView;

/** Binding for R.layout.fragment_nine_lottery: the grid, its start, count, marquee, auto switch, gift overlay and banner. */
public abstract class FragmentNineLotteryBinding extends ViewDataBinding {
  @NonNull
  public final View flStatusBar;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final View marqueeContainer;

  /**
   * A custom scrolling text widget from the shared widget library. Its type fixes the cast the
   * subclass makes for slot 4.
   */
  @NonNull
  public final MarqueeView marqueeView;

  @NonNull
  public final TextView countTv;

  @NonNull
  public final GridView gridView;

  @NonNull
  public final ImageView startIv;

  @NonNull
  public final TextView adTipTv;

  @NonNull
  public final ImageView autoIv;

  /**
   * Typed as FrameLayout rather than View, so callers get its child-adding methods without a cast.
   */
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final View giftView;

  @NonNull
  public final LottieAnimationView lottieView;

  /**
   * Arguments arrive in the same order as the subclass's id slots 1 to 12. _localFieldCount goes
   * to ViewDataBinding unchanged.
   */
  protected FragmentNineLotteryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View flStatusBar,
      ImageView backIv,
      View marqueeContainer,
      MarqueeView marqueeView,
      TextView countTv,
      GridView gridView,
      ImageView startIv,
      TextView adTipTv,
      ImageView autoIv,
      FrameLayout adContainer,
      View giftView,
      LottieAnimationView lottieView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flStatusBar = flStatusBar;
    this.backIv = backIv;
    this.marqueeContainer = marqueeContainer;
    this.marqueeView = marqueeView;
    this.countTv = countTv;
    this.gridView = gridView;
    this.startIv = startIv;
    this.adTipTv = adTipTv;
    this.autoIv = autoIv;
    this.adContainer = adContainer;
    this.giftView = giftView;
    this.lottieView = lottieView;
  }
}
