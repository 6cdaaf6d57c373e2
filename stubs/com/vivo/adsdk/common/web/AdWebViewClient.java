package com.vivo.adsdk.common.web;

// Stands in for com.vivo.adsdk.common.web.AdWebViewClient of the vendor SDK, which the build lacks.
public class AdWebViewClient {
}
