package com.cylavik.live;

/**
 * The live module's binding variables, with the ids the app's BR gives the same names.
 */
public class BR {
  public static final int _all = 0;

  public static final int mPresenter = 2;

  public static final int viewModel = 6;

  public static final int vmHolder = 7;
}
