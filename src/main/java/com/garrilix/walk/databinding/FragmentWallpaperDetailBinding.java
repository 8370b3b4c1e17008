/*
 * Gives typed access to the wallpaper detail's content area, translucent layer and title bar, plus
 * two bindable variables: a view model and a click proxy. Subclasses implement the setters.
 * inflate is the entry point: it inflates the layout and returns the binding for it.
 */
package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.R;
import com.garrilix.walk.home.fragment.WallpaperDetailFragment;
import com.garrilix.walk.home.viewmodel.WallpaperDetailViewModel;
import com.hjq.bar.TitleBar;

/** Binding for R.layout.fragment_wallpaper_detail: the title bar hides while vm.showAllScreen is true. */
public abstract class FragmentWallpaperDetailBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final FrameLayout flTranslucent;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Read by the shown subclass on every pass to find the LiveData that decides whether the title
   * bar is shown.
   */
  @Bindable
  protected WallpaperDetailViewModel mVm;

  /**
   * getClick returns it. The shown subclass's setter stores it without requesting a rebind.
   */
  @Bindable
  protected WallpaperDetailFragment.ClickProxy mClick;

  protected FragmentWallpaperDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flContent, FrameLayout flTranslucent, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContent = flContent;
    this.flTranslucent = flTranslucent;
    this.titleBar = titleBar;
  }

  /**
   * A subclass stores the model and schedules a rebind.
   */
  public abstract void setVm(@Nullable WallpaperDetailViewModel vm);

  @Nullable
  public WallpaperDetailViewModel getVm() {
    return mVm;
  }

  public abstract void setClick(@Nullable WallpaperDetailFragment.ClickProxy click);

  @Nullable
  public WallpaperDetailFragment.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentWallpaperDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates fragment_wallpaper_detail with the default component. When attachToRoot is false,
    // root only supplies layout params.
    return ViewDataBinding.<FragmentWallpaperDetailBinding>inflateInternal(inflater, R.layout.fragment_wallpaper_detail, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
