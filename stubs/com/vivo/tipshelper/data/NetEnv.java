package com.vivo.tipshelper.data;

// Stands in for com.vivo.tipshelper.data.NetEnv of the vendor SDK, which the build lacks.
public class NetEnv {
    public static Object ENV_USER;
    public static Object ENV_PRE;
    public static Object ENV_TEST;
    public static Object values() { return null; }
}
