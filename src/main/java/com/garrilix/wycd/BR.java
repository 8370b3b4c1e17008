package com.garrilix.wycd;

/** Binding ids of the tool layouts' variables. */
public class BR {
  public static final int _all = 0;

  /**
   * Id 1 is the only id FragmentToolMainBindingImpl.setVariable accepts. _all (0) stands for every
   * variable.
   */
  public static final int click = 1;
}
