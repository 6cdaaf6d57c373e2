package com.vivo.welvetia;

// Stands in for com.vivo.welvetia.WelveTiaSdk of the vendor SDK, which the build lacks.
public class WelveTiaSdk {
    public static Object SingletonHolder;
    public static final int ENV_PRE = 1;
    public static final int ENV_TEST = 2;
    public static Object ExperienceJumpUtils;
    public static WelveTiaSdk getInstance() { return null; }
    public static class SdkConfig {
    }

    public static class g_2 {
    }

}
