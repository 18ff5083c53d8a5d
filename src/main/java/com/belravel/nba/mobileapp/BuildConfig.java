package com.belravel.nba.mobileapp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.belravel.nfl.steelers";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "nfl_pit";
  public static final int VERSION_CODE = 2600417;
  public static final String VERSION_NAME = "4.1.7";
  public static final boolean ENABLE_CRASHLYTICS = false;
  public static final boolean ENABLE_TEST_ENVIRONMENT = false;
  public static final boolean ENABLE_TEST_NOTIFICATION = false;
}
