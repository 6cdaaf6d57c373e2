package com.vivo.upgradelibrary.common.modulebridge;

// Stands in for com.vivo.upgradelibrary.common.modulebridge.ContextBridge of the vendor SDK, which the build lacks.
public class ContextBridge {
    public static Object instance;
}
