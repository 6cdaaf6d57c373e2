package com.vivo.vcodeimpl.core;

// Stands in for com.vivo.vcodeimpl.core.k_2 of the vendor SDK, which the build lacks.
public class k_2 {
    public static boolean b() { return false; }
}
