package com.evmerel.theme.base;

public final class BuildConfig {
    public static final int CUR_MODEL = 100;
    public static final int CUR_VMODEL = 100;
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR_area = "demestic";
    public static final String FLAVOR_ratio = "ratio_20_9";
    public static final String FLAVOR_platform = "android_36";
    public static final String FLAVOR_romVersion = "rom_16_0";
    public static final String FLAVOR = "ratio_20_9Rom_16_0DemesticAndroid_36";
    public static final int mVersionCode = 100020110;
    public static final String mVersionName = "20.1.1.0";
    public static final boolean isLite = false;
    public final static int MODEL1 = 1;
    public final static int MODEL2 = 2;
    public final static int MODEL3 = 3;
    public final static int MODEL4 = 4;
    public final static int MODEL5 = 5;
    public final static int VMODEL0_1 = 1;
    public final static int VMODEL1 = 10;
    public final static int VMODEL2 = 20;
    public final static int VMODEL3 = 30;
    public final static int VMODEL4 = 40;
    public final static int VMODEL5 = 50;
    public final static String LIBRARY_PACKAGE_NAME = "com.evmerel.theme.base";
    public static final int minSdkVersion = 28;
}
