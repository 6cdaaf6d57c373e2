package com.vivo.v5.webkit;

// Stands in for com.vivo.v5.webkit.HttpAuthHandler of the vendor SDK, which the build lacks.
public class HttpAuthHandler {
}
