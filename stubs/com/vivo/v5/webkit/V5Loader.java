package com.vivo.v5.webkit;

// Stands in for com.vivo.v5.webkit.V5Loader of the vendor SDK, which the build lacks.
public class V5Loader {
    public static boolean useV5() { return false; }
}
