package com.vivo.nsr.core;

// Stands in for com.vivo.nsr.core.NsrConfig of the vendor SDK, which the build lacks.
public class NsrConfig {
    public static Object config;
}
