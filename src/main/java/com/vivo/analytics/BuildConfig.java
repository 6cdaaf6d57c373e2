package com.vivo.analytics;

public final class BuildConfig {
   public static final String APPLICATION_ID = "com.vivo.analytics";
   public static final String BUILD_TIME = "2021-05-12_10:49:27";
   public static final String BUILD_TYPE = "release";
   public static final boolean DEBUG = false;
   public static final String FLAVOR = "";
   public static final String GIT_HASH = "release_2123_f69560f2";
   public static final boolean SUPPORT_IDENTIFIER = true;
   public static final int VERSION_CODE = 2123;
   public static final String VERSION_NAME = "2.1.2.3";
}
