package com.vivo.ad.overseas.vivohttp;

// Stands in for com.vivo.ad.overseas.vivohttp.Response of the vendor SDK, which the build lacks.
public class Response {
    public void setData(String p0) {}
    public void setCode(int p0) {}
}
