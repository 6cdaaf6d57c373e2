package com.evmerel.theme;

import android.content.Context;

import com.evmerel.theme.utils.DeviceTypeUtils;

import org.robolectric.shadows.ShadowSystemProperties;

/**
 * ThemeApp on the device it is made for: the tree holds only the domestic style helper, which a
 * phone of another maker (overseas to the app) would not get.
 */
public class VivoDeviceThemeApp extends ThemeApp {
    @Override
    protected void attachBaseContext(Context base) {
        ShadowSystemProperties.override("ro.product.system.manufacturer", DeviceTypeUtils.VIVO_BRAND);
        super.attachBaseContext(base);
    }
}
