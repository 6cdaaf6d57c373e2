package com.vivo.analytics.core.device;

// Stands in for com.vivo.analytics.core.device.AppInfo of the vendor SDK, which the build lacks.
public class AppInfo {
    public String getAppId() { return null; }
}
