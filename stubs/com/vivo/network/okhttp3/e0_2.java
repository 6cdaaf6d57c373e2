package com.vivo.network.okhttp3;

// Stands in for com.vivo.network.okhttp3.e0_2 of the vendor SDK, which the build lacks.
public class e0_2 {
    public static e0_2 b(String p0) { return null; }
    public static l_2 a(String p0) { return null; }
}
