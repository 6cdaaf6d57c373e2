package com.vivo.ad.overseas.vivohttp;

// Stands in for com.vivo.ad.overseas.vivohttp.Error of the vendor SDK, which the build lacks.
public class Error {
}
