package com.vivo.ad.overseas.net.request;

// Stands in for com.vivo.ad.overseas.net.request.RequestPriority of the vendor SDK, which the build lacks.
public enum RequestPriority {
    NORMAL, HIGH
}
