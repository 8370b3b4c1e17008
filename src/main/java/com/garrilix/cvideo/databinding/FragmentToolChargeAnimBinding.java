/*
 * Declares the binding for fragment_tool_charge_anim, which exposes a single SurfaceView,
 * videoView, and no variables. inflate builds the layout through the data-binding runtime with the
 * default component, and the runtime creates the concrete binding that matches this layout id.
 */
package com.garrilix.cvideo.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.cvideo.R;

/** Binding for R.layout.fragment_tool_charge_anim: the video, videoView. */
public abstract class FragmentToolChargeAnimBinding extends ViewDataBinding {
  @NonNull
  public final SurfaceView videoView;

  protected FragmentToolChargeAnimBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SurfaceView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoView = videoView;
  }

  @NonNull
  public static FragmentToolChargeAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the new view is not added
    // to it.
    return ViewDataBinding.<FragmentToolChargeAnimBinding>inflateInternal(inflater, R.layout.fragment_tool_charge_anim, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
