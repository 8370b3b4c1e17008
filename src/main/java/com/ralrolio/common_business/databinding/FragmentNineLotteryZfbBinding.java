/*
 * Holds typed references to the eleven views of the Alipay nine-grid lottery page. The generated
 * subclass looks them up and passes them in through the constructor, which stores each in a final
 * field, so the references stay fixed for the binding's life.
 */
package com.ralrolio.common_business.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import com.garrilix.common.widget.MarqueeView;

/** Binding for R.layout.fragment_nine_lottery_zfb: the grid, the pay and start button, the marquee, the auto switch and the rules. */
public abstract class FragmentNineLotteryZfbBinding extends ViewDataBinding {
  @NonNull
  public final View flStatusBar;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final View czLayout;

  /**
   * Uses the same MarqueeView widget type as the other lottery page.
   */
  @NonNull
  public final MarqueeView czView;

  @NonNull
  public final GridView gridView;

  @NonNull
  public final ImageView startIv;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvBtnJb;

  @NonNull
  public final View autoLotteryBtn;

  @NonNull
  public final ImageView luckIcon;

  @NonNull
  public final TextView tvGuize;

  /**
   * Argument order must match the subclass's slots 1 to 11. Swapping two views of the same type
   * would still compile but bind the wrong view.
   */
  protected FragmentNineLotteryZfbBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View flStatusBar,
      ImageView backIv,
      View czLayout,
      MarqueeView czView,
      GridView gridView,
      ImageView startIv,
      TextView tvPay,
      TextView tvBtnJb,
      View autoLotteryBtn,
      ImageView luckIcon,
      TextView tvGuize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flStatusBar = flStatusBar;
    this.backIv = backIv;
    this.czLayout = czLayout;
    this.czView = czView;
    this.gridView = gridView;
    this.startIv = startIv;
    this.tvPay = tvPay;
    this.tvBtnJb = tvBtnJb;
    this.autoLotteryBtn = autoLotteryBtn;
    this.luckIcon = luckIcon;
    this.tvGuize = tvGuize;
  }
}
