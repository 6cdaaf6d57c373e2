package com.vivo.vgc;

// Stands in for com.vivo.vgc.VgcSdkManager of the vendor SDK, which the build lacks.
public class VgcSdkManager {
    public static Object getDPlevel() { return null; }
    public static Object getInstance() { return null; }
    public Object getFile(String p0, Object p1) { return null; }
}
