package com.vivo.ad.overseas.net.method;

// Stands in for com.vivo.ad.overseas.net.method.RequestMethod of the vendor SDK, which the build lacks.
public class RequestMethod {
    public static final int GET = 1;
    public static final int POST = 2;
}
