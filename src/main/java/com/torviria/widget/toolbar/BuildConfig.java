package com.torviria.widget.toolbar;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.torviria.widget.toolbar";
    public static final String LOG_TAG = "vtoolbar_4.1.0.3";
    public static final String BUILD_TIME = "周二 上午 2023-12-12 10:48:44.598 CST +0800";
    public static final String BUILD_TYPE = "release";
}
