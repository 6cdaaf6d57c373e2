package com.vivo.ad.overseas.net.error;

// Stands in for com.vivo.ad.overseas.net.error.NetError of the vendor SDK, which the build lacks.
public class NetError {
    public String getErrorMessage() { return null; }
}
