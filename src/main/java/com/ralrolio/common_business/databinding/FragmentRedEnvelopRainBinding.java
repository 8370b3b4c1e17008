/*
 * Gives the red-envelope rain page typed references to its fourteen captured views, plus one
 * bindable variable: the click handler. The generated subclass passes the views in through the
 * constructor. It also implements setClickHandler, which stores the handler for the subclass's
 * click routing.
 */
package com.ralrolio.common_business.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrolio.common_business.redenveloprain.fragment.RedEnvelopRainFragment;

/**
 * Binding for R.layout.fragment_red_envelop_rain with one variable, clickHandler, whose methods the rules,
 * bind, withdraw, record, gold and task links call.
 */
public abstract class FragmentRedEnvelopRainBinding extends ViewDataBinding {
  @NonNull
  public final View flStatusBar;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView bindTypeTv;

  @NonNull
  public final TextView moneyTv;

  @NonNull
  public final TextView expireTv;

  @NonNull
  public final TextView chaTv;

  @NonNull
  public final TextView goldTv;

  @NonNull
  public final View submitBtn;

  @NonNull
  public final TextView redTv;

  @NonNull
  public final View adIv;

  @NonNull
  public final TextView timesTv;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final LottieAnimationView animView;

  /**
   * The subclass reads this field on each link click rather than copying it when listeners are
   * attached. Replacing it therefore takes effect on the next click, and a null value makes clicks
   * do nothing.
   */
  @Bindable
  protected RedEnvelopRainFragment.ClickHandler mClickHandler;

  /**
   * The four link views tv_rule, btn_withdraw, tv_record and tv_go_task get no field here; the
   * subclass keeps them in its own array.
   */
  protected FragmentRedEnvelopRainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View flStatusBar, ImageView avatarIv, TextView nameTv, TextView bindTypeTv, TextView moneyTv,
      TextView expireTv, TextView chaTv, TextView goldTv, View submitBtn, TextView redTv, View adIv,
      TextView timesTv, RecyclerView recycler, LottieAnimationView animView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flStatusBar = flStatusBar;
    this.avatarIv = avatarIv;
    this.nameTv = nameTv;
    this.bindTypeTv = bindTypeTv;
    this.moneyTv = moneyTv;
    this.expireTv = expireTv;
    this.chaTv = chaTv;
    this.goldTv = goldTv;
    this.submitBtn = submitBtn;
    this.redTv = redTv;
    this.adIv = adIv;
    this.timesTv = timesTv;
    this.recycler = recycler;
    this.animView = animView;
  }

  /**
   * The subclass stores the handler, marks it dirty and notifies BR.clickHandler observers, then
   * asks for a rebind.
   */
  public abstract void setClickHandler(@Nullable RedEnvelopRainFragment.ClickHandler clickHandler);
}
