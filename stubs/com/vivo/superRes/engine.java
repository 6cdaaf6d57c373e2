package com.vivo.superRes;

// Stands in for com.vivo.superRes.engine of the vendor SDK, which the build lacks.
public class engine {
    public static void getOutputSize(int p0, int p1, int[] p2, int[] p3) {}
    public static long superResInit(int p0, int p1, int[] p2, int[] p3) { return 0L; }
    public static void superResExcute(long p0, byte[] p1) {}
    public static void superResRelease(long p0) {}
}
