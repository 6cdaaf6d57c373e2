package com.vivo.ic.multiwebview.util;

// Stands in for com.vivo.ic.multiwebview.util.Reflector of the vendor SDK, which the build lacks.
public class Reflector {
    public static Object QuietReflector;
    public static class QuietReflector {
    }

}
