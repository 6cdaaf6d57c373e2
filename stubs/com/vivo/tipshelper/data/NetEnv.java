package com.vivo.tipshelper.data;

// Stands in for com.vivo.tipshelper.data.NetEnv of the vendor SDK, which the build lacks.
public class NetEnv {
    public static final int ENV_USER = 1;
    public static final int ENV_PRE = 2;
    public static final int ENV_TEST = 3;
    public static Object values() { return null; }
}
