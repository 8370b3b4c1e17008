/*
 * Declares the views of the user wallet screen and its two variables, the owning fragment and a
 * load state; FragmentUserWalletBindingImpl fills the fields through the constructor and
 * implements the setters. The title bar is a nested binding for the included title layout rather
 * than a plain view, so its own bindings run along with this one's.
 */
package com.garrilix.answer.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garrilix.answer.mvvm.ui.fragment.UserWalletFragment;
import com.garrilix.common.network.Resource;

/** Binding for R.layout.fragment_user_wallet: the balance, the level withdrawals' list and the load state (a failed load offers the fragment's retry). */
public abstract class FragmentUserWalletBinding extends ViewDataBinding {
  @NonNull
  public final View flStatusBar;

  /**
   * A child binding; the implementation registers it as contained and forwards invalidation,
   * pending checks and the lifecycle owner to it.
   */
  @NonNull
  public final LayoutWalletTitleBinding titleBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvWithdrawDetail;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvBtnWithdraw;

  /**
   * Visible only while mLoadState has an ERROR status; clicking it calls retry on mFragment.
   */
  @NonNull
  public final TextView tvLoadError;

  @NonNull
  public final TextView tvLevelTitle;

  @NonNull
  public final TextView tvLevelDesc;

  @NonNull
  public final FrameLayout flWithdrawList;

  @NonNull
  public final RecyclerView rvWithdraw;

  @NonNull
  public final TextView tvNoData;

  /**
   * Read when tvLoadError is clicked; while null, the click does nothing.
   */
  @Nullable
  protected UserWalletFragment mFragment;

  /**
   * A wildcard Resource, since only its status is read.
   */
  @Nullable
  protected Resource<?> mLoadState;

  protected FragmentUserWalletBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View flStatusBar, LayoutWalletTitleBinding titleBar, ImageView ivBack, TextView tvWithdrawDetail,
      SwipeRefreshLayout refreshLayout, TextView tvMoney, TextView tvBtnWithdraw, TextView tvLoadError,
      TextView tvLevelTitle, TextView tvLevelDesc, FrameLayout flWithdrawList, RecyclerView rvWithdraw,
      TextView tvNoData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flStatusBar = flStatusBar;
    this.titleBar = titleBar;
    this.ivBack = ivBack;
    this.tvWithdrawDetail = tvWithdrawDetail;
    this.refreshLayout = refreshLayout;
    this.tvMoney = tvMoney;
    this.tvBtnWithdraw = tvBtnWithdraw;
    this.tvLoadError = tvLoadError;
    this.tvLevelTitle = tvLevelTitle;
    this.tvLevelDesc = tvLevelDesc;
    this.flWithdrawList = flWithdrawList;
    this.rvWithdraw = rvWithdraw;
    this.tvNoData = tvNoData;
  }

  public abstract void setFragment(@Nullable UserWalletFragment fragment);

  public abstract void setLoadState(@Nullable Resource<?> loadState);
}
