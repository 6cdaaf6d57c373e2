package com.vivo.vcodeimpl.config;

// Stands in for com.vivo.vcodeimpl.config.b_2 of the vendor SDK, which the build lacks.
public class b_2 {
    public static Object c() { return null; }
}
