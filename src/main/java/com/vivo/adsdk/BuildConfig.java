package com.vivo.adsdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.vivo.adsdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "vivo";
  public static final String LIBRARY_PACKAGE_NAME = "com.vivo.adsdk";
  public static final int VERSION_CODE = 44202;
  public static final String VERSION_NAME = "4.4.2.02";
}
