package com.vivo.network.okhttp3;

// Stands in for com.vivo.network.okhttp3.DeviceInfo of the vendor SDK, which the build lacks.
public class DeviceInfo {
    public void setConnectPredictionInfo(String p0) {}
}
