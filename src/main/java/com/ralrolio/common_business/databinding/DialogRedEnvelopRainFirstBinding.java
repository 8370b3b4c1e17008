/*
 * Keeps three views of that popup as final fields, assigned once by the generated subclass. Only
 * autoJumpTv is typed as a TextView, so callers can write its text.
 */
package com.ralrolio.common_business.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import android.widget.TextView;

/** Binding for R.layout.dialog_red_envelop_rain_first: the rain's first popup: open, home and the auto-open countdown. */
public abstract class DialogRedEnvelopRainFirstBinding extends ViewDataBinding {
  @NonNull
  public final View openIv;

  @NonNull
  public final View homeBtn;

  @NonNull
  public final TextView autoJumpTv;

  /**
   * Arguments come in slot order 1 to 3.
   */
  protected DialogRedEnvelopRainFirstBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View openIv,
      View homeBtn,
      TextView autoJumpTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.openIv = openIv;
    this.homeBtn = homeBtn;
    this.autoJumpTv = autoJumpTv;
  }
}
