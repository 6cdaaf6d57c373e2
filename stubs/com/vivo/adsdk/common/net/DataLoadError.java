package com.vivo.adsdk.common.net;

// Stands in for com.vivo.adsdk.common.net.DataLoadError of the vendor SDK, which the build lacks.
public class DataLoadError {
    public int getErrorCode() { return 0; }
}
