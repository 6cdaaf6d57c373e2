package com.vivo.portaitseg;

// Stands in for com.vivo.portaitseg.PortaitSeg of the vendor SDK, which the build lacks.
public class PortaitSeg {
    public static int init(byte[] p0, int p1, String p2) { return 0; }
    public static void uninit() {}
    public static int process(int p0, int p1, int p2, int[] p3) { return 0; }
    public static int b(int p0, int p1, int p2, int p3, int[] p4) { return 0; }
}
