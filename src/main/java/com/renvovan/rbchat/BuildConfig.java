package com.renvovan.rbchat;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.xincc.app";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 202;
  public static final String VERSION_NAME = "2.0.2";
}
