package com.vivo.ad.overseas.net.response;

// Stands in for com.vivo.ad.overseas.net.response.Response of the vendor SDK, which the build lacks.
public class Response {
}
