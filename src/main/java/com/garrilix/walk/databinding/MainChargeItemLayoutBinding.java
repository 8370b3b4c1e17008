/*
 * Gives typed, non-null access to the views of the main_charge_item_layout resource, such as a
 * HomeBatteryView, several Lottie animations, four task slots with image, tag and name views, a
 * CountdownView, a ViewFlipper and the withdraw and feedback controls. The static inflate and bind
 * methods pass that layout id to ViewDataBinding, which produces a concrete subclass such as
 * MainChargeItemLayoutBindingImpl. That subclass's constructor locates the views and passes them
 * to the protected constructor here, which stores them in public final fields. Callers never
 * construct the class directly: they call inflate on a LayoutInflater, or bind on a view already
 * inflated from that layout.
 */
package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.iwgang.countdownview.CountdownView;

import com.airbnb.lottie.LottieAnimationView;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.garrilix.common.widget.StatusBarHeightView;
import com.garrilix.walk.R;
import com.garrilix.walk.home.view.HomeBatteryView;

/**
 * Abstract so that view lookup and rebinding live in a subclass, while this type fixes the set of
 * fields callers may use.
 */
public abstract class MainChargeItemLayoutBinding extends ViewDataBinding {
  /**
   * Receives the view with id battery_view, which the subclass places in binding slot 4 and casts
   * to HomeBatteryView.
   */
  @NonNull
  public final HomeBatteryView batteryView;

  @NonNull
  public final TextView chargeGoldAnimationTv;

  /**
   * Filled from the view whose id is chargeGoldHintTextView (slot 42), so search the layout by
   * that id and not by the field name.
   */
  @NonNull
  public final TextView chargeGoldHintTv;

  @NonNull
  public final ImageView chargeImg;

  @NonNull
  public final ImageView chbImg;

  /**
   * Holds the view with id cl_main (slot 57), not the layout's root, which the subclass keeps
   * privately as its slot 0 view.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final LottieAnimationView clickCashRedLav;

  @NonNull
  public final ShapeTextView clickCashRedTipsTv;

  @NonNull
  public final ConstraintLayout clickGetGoldLay;

  @NonNull
  public final LottieAnimationView clickGetGoldShouZhiTv;

  @NonNull
  public final LottieAnimationView clickGetGoldTv;

  @NonNull
  public final LottieAnimationView clickGetGoldTv2;

  @NonNull
  public final LottieAnimationView coinFlowEffectView;

  @NonNull
  public final RelativeLayout countDownLay1;

  @NonNull
  public final TextView countDownTips1;

  /**
   * Filled from id count_down_view_1 (slot 30), which sits beside count_down_tips_1 and
   * count_down_img_1 under count_down_lay_1's id in the slot table.
   */
  @NonNull
  public final CountdownView countDownView1;

  @NonNull
  public final ShapeTextView feedbackTv;

  /**
   * Filled from the view with id helpTv (slot 55), which the layout declares as a LinearLayout.
   */
  @NonNull
  public final LinearLayout helpLinearLay;

  @NonNull
  public final AppCompatImageView ivDisableChargeGetGold;

  @NonNull
  public final ImageView qdImg;

  @NonNull
  public final TextView stepClickGetGoldBtn;

  @NonNull
  public final ImageView taskGoldLeftBottom;

  @NonNull
  public final ImageView taskGoldLeftBottomTag;

  @NonNull
  public final ImageView taskGoldLeftTop;

  @NonNull
  public final ImageView taskGoldLeftTopTag;

  @NonNull
  public final ImageView taskGoldRightBottom;

  @NonNull
  public final ImageView taskGoldRightBottomTag;

  @NonNull
  public final ImageView taskGoldRightTop;

  @NonNull
  public final ImageView taskGoldRightTopTag;

  @NonNull
  public final RelativeLayout taskLayLeftBottom;

  @NonNull
  public final RelativeLayout taskLayLeftTop;

  @NonNull
  public final RelativeLayout taskLayRightBottom;

  @NonNull
  public final RelativeLayout taskLayRightTop;

  @NonNull
  public final TextView taskNameLeftBottom;

  @NonNull
  public final TextView taskNameLeftTop;

  @NonNull
  public final TextView taskNameRightBottom;

  @NonNull
  public final TextView taskNameRightTop;

  @NonNull
  public final TextView uidTv;

  @NonNull
  public final TextView unClickGetGoldTv;

  @NonNull
  public final TextView userGoldTv;

  /**
   * Bound to vf_app_flow, the highest slot (58) in the subclass's table.
   */
  @NonNull
  public final ViewFlipper vfAppFlow;

  @NonNull
  public final ShapeLinearLayout withdrawLay;

  @NonNull
  public final ShapeTextView withdrawTv;

  /**
   * Takes one view per layout entry and matches arguments only by position and type, so adding or
   * reordering a parameter also means changing the cast list in the subclass's constructor.
   * _localFieldCount is the number of observable fields the binding watches, and the subclass
   * passes 0.
   */
  protected MainChargeItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HomeBatteryView batteryView, TextView chargeGoldAnimationTv, TextView chargeGoldHintTv,
      ImageView chargeImg, ImageView chbImg, ConstraintLayout clRoot,
      LottieAnimationView clickCashRedLav, ShapeTextView clickCashRedTipsTv,
      ConstraintLayout clickGetGoldLay, LottieAnimationView clickGetGoldShouZhiTv,
      LottieAnimationView clickGetGoldTv, LottieAnimationView clickGetGoldTv2,
      LottieAnimationView coinFlowEffectView, TextView countDownImg1,
      RelativeLayout countDownLay1, TextView countDownTips1, CountdownView countDownView1,
      ShapeTextView feedbackTv, ImageView goldCoinIv, View guide1Position, View guide2Position,
      View guide3LeftBottomPosition, View guide3LeftTopPosition, View guide3RightTopPosition,
      View guide4RightTopPosition, Guideline guideline1, Guideline guideline2, Guideline guideline3,
      Guideline guideline4, LinearLayout helpLinearLay, AppCompatImageView ivDisableChargeGetGold,
      ConstraintLayout mainUserInfoLay, ImageView qdImg, TextView stepClickGetGoldBtn,
      ConstraintLayout stepLay, ImageView taskGoldLeftBottom, ImageView taskGoldLeftBottomTag,
      ImageView taskGoldLeftTop, ImageView taskGoldLeftTopTag, ImageView taskGoldRightBottom,
      ImageView taskGoldRightBottomTag, ImageView taskGoldRightTop, ImageView taskGoldRightTopTag,
      RelativeLayout taskLayLeftBottom, RelativeLayout taskLayLeftTop,
      RelativeLayout taskLayRightBottom, RelativeLayout taskLayRightTop, TextView taskNameLeftBottom,
      TextView taskNameLeftTop, TextView taskNameRightBottom, TextView taskNameRightTop,
      StatusBarHeightView topBarLay, TextView uidTv, TextView unClickGetGoldTv, TextView userGoldTv,
      ViewFlipper vfAppFlow, ShapeLinearLayout withdrawLay, ShapeTextView withdrawTv) {
    // Hands the component, the root view and the field count to ViewDataBinding, which keeps them
    // for later rebinds.
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment publishes one view. Because the fields are final, the set of views is fixed
    // for the life of the binding.
    this.batteryView = batteryView;
    this.chargeGoldAnimationTv = chargeGoldAnimationTv;
    this.chargeGoldHintTv = chargeGoldHintTv;
    this.chargeImg = chargeImg;
    this.chbImg = chbImg;
    this.clRoot = clRoot;
    this.clickCashRedLav = clickCashRedLav;
    this.clickCashRedTipsTv = clickCashRedTipsTv;
    this.clickGetGoldLay = clickGetGoldLay;
    this.clickGetGoldShouZhiTv = clickGetGoldShouZhiTv;
    this.clickGetGoldTv = clickGetGoldTv;
    this.clickGetGoldTv2 = clickGetGoldTv2;
    this.coinFlowEffectView = coinFlowEffectView;
    this.countDownLay1 = countDownLay1;
    this.countDownTips1 = countDownTips1;
    this.countDownView1 = countDownView1;
    this.feedbackTv = feedbackTv;
    this.helpLinearLay = helpLinearLay;
    this.ivDisableChargeGetGold = ivDisableChargeGetGold;
    this.qdImg = qdImg;
    this.stepClickGetGoldBtn = stepClickGetGoldBtn;
    this.taskGoldLeftBottom = taskGoldLeftBottom;
    this.taskGoldLeftBottomTag = taskGoldLeftBottomTag;
    this.taskGoldLeftTop = taskGoldLeftTop;
    this.taskGoldLeftTopTag = taskGoldLeftTopTag;
    this.taskGoldRightBottom = taskGoldRightBottom;
    this.taskGoldRightBottomTag = taskGoldRightBottomTag;
    this.taskGoldRightTop = taskGoldRightTop;
    this.taskGoldRightTopTag = taskGoldRightTopTag;
    this.taskLayLeftBottom = taskLayLeftBottom;
    this.taskLayLeftTop = taskLayLeftTop;
    this.taskLayRightBottom = taskLayRightBottom;
    this.taskLayRightTop = taskLayRightTop;
    this.taskNameLeftBottom = taskNameLeftBottom;
    this.taskNameLeftTop = taskNameLeftTop;
    this.taskNameRightBottom = taskNameRightBottom;
    this.taskNameRightTop = taskNameRightTop;
    this.uidTv = uidTv;
    this.unClickGetGoldTv = unClickGetGoldTv;
    this.userGoldTv = userGoldTv;
    this.vfAppFlow = vfAppFlow;
    this.withdrawLay = withdrawLay;
    this.withdrawTv = withdrawTv;
  }

  /**
   * Inflates with no parent and no attachment, using DataBindingUtil's default component, which is
   * null unless the app has set one.
   */
  @NonNull
  public static MainChargeItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passing a parent lets the root's layout params resolve against it, and with attachToParent
   * true the root is also added to parent.
   */
  @NonNull
  public static MainChargeItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MainChargeItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach set to false, the returned root gets no layout params from a
    // container and must be added by the caller.
    return ViewDataBinding.inflateInternal(inflater, com.garrilix.walk.R.layout.main_charge_item_layout, null, false, component);
  }

  @Deprecated
  @NonNull
  public static MainChargeItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Every inflate overload ends here or in the one above, where inflateInternal inflates
    // R.layout.main_charge_item_layout and returns the matching binding.
    return ViewDataBinding.inflateInternal(inflater, com.garrilix.walk.R.layout.main_charge_item_layout, parent, attachToParent, component);
  }

  public static MainChargeItemLayoutBinding bind(@NonNull View view) {
    // Expects a view tree already inflated from main_charge_item_layout: it binds the existing
    // views and inflates nothing.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainChargeItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so that the binding belonging to main_charge_item_layout is built over
    // the given view.
    return (MainChargeItemLayoutBinding) ViewDataBinding.bind(component, view, com.garrilix.walk.R.layout.main_charge_item_layout);
  }
}
