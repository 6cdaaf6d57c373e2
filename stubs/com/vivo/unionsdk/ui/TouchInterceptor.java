package com.vivo.unionsdk.ui;

// Stands in for com.vivo.unionsdk.ui.TouchInterceptor of the vendor SDK, which the build lacks.
public class TouchInterceptor {
    public boolean intercept() { return false; }
}
