package com.garrilix.answer;

/** Binding ids of the quiz wallet layouts' variables. */
public class BR {
  public static final int _all = 0;

  public static final int fragment = 1;

  public static final int loadState = 2;
}
