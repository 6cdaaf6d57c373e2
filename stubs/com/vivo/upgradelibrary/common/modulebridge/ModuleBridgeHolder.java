package com.vivo.upgradelibrary.common.modulebridge;

// Stands in for com.vivo.upgradelibrary.common.modulebridge.ModuleBridgeHolder of the vendor SDK, which the build lacks.
public class ModuleBridgeHolder {
    public static Object instance;
}
