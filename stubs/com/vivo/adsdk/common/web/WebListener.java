package com.vivo.adsdk.common.web;

// Stands in for com.vivo.adsdk.common.web.WebListener of the vendor SDK, which the build lacks.
public class WebListener {
    public boolean isAllowed() { return false; }
}
