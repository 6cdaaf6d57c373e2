package com.vivo.v5;

// Stands in for com.vivo.v5.BuildInfo of the vendor SDK, which the build lacks.
public class BuildInfo {
    public static long getSdkVerCode() { return 0L; }
    public static String getSdkVerNumber() { return null; }
    public static int getCoreVerCode() { return 0; }
    public static Object getCoreVerNumber() { return null; }
}
