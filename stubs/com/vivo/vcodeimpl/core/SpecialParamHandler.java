package com.vivo.vcodeimpl.core;

// Stands in for com.vivo.vcodeimpl.core.SpecialParamHandler of the vendor SDK, which the build lacks.
public class SpecialParamHandler {
    public static boolean getInstance() { return false; }
}
