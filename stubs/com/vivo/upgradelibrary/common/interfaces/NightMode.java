package com.vivo.upgradelibrary.common.interfaces;

// Stands in for com.vivo.upgradelibrary.common.interfaces.NightMode of the vendor SDK, which the build lacks.
public class NightMode {
    public static final int CUSTOM_NIGHT_MODE = 1;
}
