package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.HttpMethod of the vendor SDK, which the build lacks.
public class HttpMethod {
    public static HttpMethod GET;
    public static final int POST = 2;
}
