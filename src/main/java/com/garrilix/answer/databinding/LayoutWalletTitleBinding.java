/*
 * Base binding for the wallet title layout, which has no variables or bound views; the constructor
 * only hands its arguments to ViewDataBinding.
 */
package com.garrilix.answer.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding for R.layout.layout_wallet_title: the wallet's title bar. */
public abstract class LayoutWalletTitleBinding extends ViewDataBinding {
  protected LayoutWalletTitleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
