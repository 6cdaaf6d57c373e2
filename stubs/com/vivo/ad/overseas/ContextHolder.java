package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.ContextHolder of the vendor SDK, which the build lacks.
public class ContextHolder {
    public static Object context;
    public static ContextHolder getInstance() { return null; }
}
