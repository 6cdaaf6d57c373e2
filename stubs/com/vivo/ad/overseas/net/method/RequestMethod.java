package com.vivo.ad.overseas.net.method;

// Stands in for com.vivo.ad.overseas.net.method.RequestMethod of the vendor SDK, which the build lacks.
public enum RequestMethod {
    GET,
    POST
}
