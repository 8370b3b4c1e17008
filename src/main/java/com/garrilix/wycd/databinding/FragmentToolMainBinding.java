/*
 * Holds the main tool layout's video TextureView and the click handler variable. The generated
 * subclass implements setClick and wires the share view, while getClick just returns the stored
 * handler, which is null until set.
 */
package com.garrilix.wycd.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.wycd.R;
import com.garrilix.wycd.ui.fragment.ToolMainFragment;

/** Binding for R.layout.fragment_tool_main with one variable, click, whose shareVideo the share button calls. */
public abstract class FragmentToolMainBinding extends ViewDataBinding {
  @NonNull
  public final TextureView videoContainer;

  @Bindable
  protected ToolMainFragment.VideoShareHandler mClick;

  protected FragmentToolMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextureView videoContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoContainer = videoContainer;
  }

  public abstract void setClick(@Nullable ToolMainFragment.VideoShareHandler click);

  @Nullable
  public ToolMainFragment.VideoShareHandler getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentToolMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates with the default component; set the handler with setClick afterwards, since taps
    // before then do nothing.
    return ViewDataBinding.<FragmentToolMainBinding>inflateInternal(inflater, R.layout.fragment_tool_main, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
