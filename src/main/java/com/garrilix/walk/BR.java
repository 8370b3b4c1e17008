package com.garrilix.walk;

/** Binding ids of the walk layouts' variables. */
public class BR {
  /**
   * _all, 0, stands for every variable of a binding at once.
   */
  public static final int _all = 0;

  public static final int clickHandler = 1;
}
