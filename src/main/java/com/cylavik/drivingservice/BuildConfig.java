package com.cylavik.drivingservice;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cylavik.chehaomai.andr";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "op";
  public static final int VERSION_CODE = 1160;
  public static final String VERSION_NAME = "1.1.6.0";
  public static final int APP_ID = 110;
  public static final String UA = "op_android_110";
  public static final String HOME_URL = "https://dealer-portal.example/";
}
