package com.vivo.ic.webkit;

// Stands in for com.vivo.ic.webkit.WebViewClient of the vendor SDK, which the build lacks.
public class WebViewClient {
}
