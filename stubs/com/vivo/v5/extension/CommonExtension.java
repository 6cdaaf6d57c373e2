package com.vivo.v5.extension;

// Stands in for com.vivo.v5.extension.CommonExtension of the vendor SDK, which the build lacks.
public class CommonExtension {
    public static Object getInstance() { return null; }
}
