package com.vivo.upgradelibrary.common.modulebridge;

// Stands in for com.vivo.upgradelibrary.common.modulebridge.UpgradeBridgeHolder of the vendor SDK, which the build lacks.
public class UpgradeBridgeHolder {
    public static Object instance;
}
