package com.vivo.responsivecore;

// Stands in for com.vivo.responsivecore.f_2 of the vendor SDK, which the build lacks.
public class f_2 {
    public static Object c() { return null; }
}
