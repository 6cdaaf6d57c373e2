package com.evmerel.theme.utils;

/**
 * Holds a single DeviceTypeUtils, created when this class is first loaded.
 */
public abstract class DeviceTypeHolder {
    public static final DeviceTypeUtils deviceTypeUtils = new DeviceTypeUtils(null);
}
