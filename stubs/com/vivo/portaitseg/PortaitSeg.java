package com.vivo.portaitseg;

// Stands in for com.vivo.portaitseg.PortaitSeg of the vendor SDK, which the build lacks.
public class PortaitSeg {
    public static Object init(byte[] p0, int p1, String p2) { return null; }
    public static void uninit() {}
    public static Object process(int p0, int p1, int p2, int[] p3) { return null; }
    public static int b(int p0, int p1, int p2, int p3, int[] p4) { return 0; }
}
