package com.vivo.adsdk.common.web;

// Stands in for com.vivo.adsdk.common.web.WebCallback of the vendor SDK, which the build lacks.
public class WebCallback {
    public boolean isAllowed() { return false; }
}
