package com.vivo.ad.overseas.vivohttp;

// Stands in for com.vivo.ad.overseas.vivohttp.Error of the vendor SDK, which the build lacks.
public class Error {
    public boolean getErrorCode() { return false; }
    public void setErrorCode(int p0) {}
    public void setErrorMessage(String p0) {}
}
