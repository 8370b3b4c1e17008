/*
 * Declares the views and bindable variables of the game-task dialog layout;
 * DialogGameTaskBindingImpl implements the setters and turns the values into view state.
 * refreshLayout and recyclerView are handed in at construction, while the variables are stored in
 * the m-prefixed fields that the getters return.
 */
package com.garrilix.answer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garrilix.answer.mvvm.ui.dialog.GameTaskDialog;
import com.garrilix.answer.mvvm.viewmodel.AnswerHomeViewModel;
import com.garrilix.common.bean.qcjb.GameTaskBean;
import com.garrilix.common.network.Resource;

/**
 * Binding for R.layout.dialog_game_task: the tab shown (type 1 or 2), the view model, the tabs' click
 * handler and the list's load state, which shows the empty text.
 */
public abstract class DialogGameTaskBinding extends ViewDataBinding {
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * 1 selects the first tab and 2 the second; null or any other value selects neither.
   */
  @Bindable
  protected Integer mType;

  @Bindable
  protected AnswerHomeViewModel mViewModel;

  @Bindable
  protected GameTaskDialog.TabClickHandler mClick;

  /**
   * Only a status of EMPTY shows the empty text; null hides it.
   */
  @Bindable
  protected Resource<GameTaskBean.Result> mState;

  /**
   * _localFieldCount is the number of observable fields the binding watches; the implementation
   * passes 0.
   */
  protected DialogGameTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwipeRefreshLayout refreshLayout, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  public abstract void setType(@Nullable Integer type);

  @Nullable
  public Integer getType() {
    return mType;
  }

  public abstract void setViewModel(@Nullable AnswerHomeViewModel viewModel);

  @Nullable
  public AnswerHomeViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setClick(@Nullable GameTaskDialog.TabClickHandler click);

  @Nullable
  public GameTaskDialog.TabClickHandler getClick() {
    return mClick;
  }

  public abstract void setState(@Nullable Resource<GameTaskBean.Result> state);

  @Nullable
  public Resource<GameTaskBean.Result> getState() {
    return mState;
  }
}
