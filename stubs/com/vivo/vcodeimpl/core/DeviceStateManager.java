package com.vivo.vcodeimpl.core;

// Stands in for com.vivo.vcodeimpl.core.DeviceStateManager of the vendor SDK, which the build lacks.
public class DeviceStateManager {
    public static boolean getInstance() { return false; }
}
