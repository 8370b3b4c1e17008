package com.garrilix.cvideo;

/** Binding ids of the video layouts' variables. */
public class BR {
  /**
   * 0 is _all; the ids checked in setVariable follow it.
   */
  public static final int _all = 0;

  public static final int click = 1;

  public static final int viewModel = 2;
}
