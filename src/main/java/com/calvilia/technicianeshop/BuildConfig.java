package com.calvilia.technicianeshop;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.calvilia.technicianeshop";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "zsjs";
  public static final int VERSION_CODE = 76;
  public static final String VERSION_NAME = "2.4.7";
  public static final boolean LOG_DEBUG = true;
}
