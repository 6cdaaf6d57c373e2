package com.vivo.adsdk.common.net;

// Stands in for com.vivo.adsdk.common.net.VivoAdParseError of the vendor SDK, which the build lacks.
public class VivoAdParseError extends Exception {
    public DataLoadError getDataLoadError() { return null; }
}
