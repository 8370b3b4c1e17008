package com.common.setting;

/** Binding ids of the setting layouts' variables. */
public class BR {
  /**
   * 0 stands for all variables at once; the ids must stay unique.
   */
  public static final int _all = 0;

  public static final int viewModel = 1;
}
