/*
 * Process-wide mutable static settings; OS version starts at 50, the rest at false or zero.
 */
package com.vivo.themeprocess.plugins.data;

public class VAGConfig {
    public static int sOSVersion = 50;
    public static int sCountryType;
    public static int sDeviceType;
    public static boolean mIsWidgetDepthEnable = false;
    public static boolean sIsWideColorGamutSupport;
}
