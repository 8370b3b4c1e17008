package com.ralrolio.common_business;

/** Binding ids of the red-envelope rain layouts' variables. */
public class BR {
  public static final int _all = 0;

  /**
   * Id 1. _all (0) stands for every variable.
   */
  public static final int clickHandler = 1;
}
