package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.ExecutorHolder of the vendor SDK, which the build lacks.
public class ExecutorHolder {
    public static Object EXECUTOR;
}
