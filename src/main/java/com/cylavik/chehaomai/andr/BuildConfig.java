package com.cylavik.chehaomai.andr;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");

  public static final String APPLICATION_ID = "com.cylavik.chehaomai.andr";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 1250;

  public static final String VERSION_NAME = "1.2.5.0";

  public static final int APP_ID = 110;

  public static final String UA = "chm-android-110";
}
