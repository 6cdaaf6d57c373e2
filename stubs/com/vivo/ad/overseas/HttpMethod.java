package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.HttpMethod of the vendor SDK, which the build lacks.
public enum HttpMethod {
    GET, POST
}
