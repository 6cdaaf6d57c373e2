package com.vivo.security.identity.a;

// Stands in for com.vivo.security.identity.a.a_2 of the vendor SDK, which the build lacks.
public class a_2 {
    public static boolean isToday(long p0) { return false; }
}
