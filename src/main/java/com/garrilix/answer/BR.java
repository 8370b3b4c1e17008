package com.garrilix.answer;

/** Binding ids of the quiz layouts' variables. */
public class BR {
  /**
   * 0 stands for all properties at once. The other ids must match the setVariable checks in the
   * bindings.
   */
  public static final int _all = 0;

  public static final int click = 1;

  public static final int fragment = 2;

  public static final int loadState = 3;

  public static final int state = 4;

  public static final int type = 5;

  public static final int viewModel = 6;
}
