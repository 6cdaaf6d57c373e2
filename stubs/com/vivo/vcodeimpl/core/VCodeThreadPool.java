package com.vivo.vcodeimpl.core;

// Stands in for com.vivo.vcodeimpl.core.VCodeThreadPool of the vendor SDK, which the build lacks.
public class VCodeThreadPool {
    public static Object getInstance() { return null; }
}
