package com.vivo.ad.overseas.base;

// Stands in for com.vivo.ad.overseas.base.VivoAdError of the vendor SDK, which the build lacks.
public class VivoAdError {
    public VivoAdError() {
    }
    public VivoAdError(int p0, String p1) {
    }
    public int getErrorCode() { return 0; }
    public String getErrorMessage() { return null; }
    public String getThirdErrorMsg() { return null; }
}
