/*
 * Maps eight names to fixed integer ids 0 through 7, one id per name, with _all taking 0; the
 * values must stay distinct.
 */
package com.jaldarix.camera2library;

public class BR {
  public static final int _all = 0;

  public static final int activity = 1;

  public static final int mPresenter = 2;

  public static final int presenter = 3;

  public static final int rtcCarMsgModel = 4;

  public static final int settingProtocol = 5;

  public static final int viewModel = 6;

  public static final int vmHolder = 7;
}
