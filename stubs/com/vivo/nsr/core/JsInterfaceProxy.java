package com.vivo.nsr.core;

// Stands in for com.vivo.nsr.core.JsInterfaceProxy of the vendor SDK, which the build lacks.
public class JsInterfaceProxy {
    public void setDelegate(Object p0) {}
}
