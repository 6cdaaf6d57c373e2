package com.vivo.network.okhttp3;

import java.util.List;

// Stands in for com.vivo.network.okhttp3.z_2 of the vendor SDK, which the build lacks.
public class z_2 {
    public Object d() { return null; }
    public String b(int p0) { return null; }
    public void e(int p0) {}
    public List<String> f(String p0) { return null; }
}
