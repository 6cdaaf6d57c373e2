package com.vivo.unionsdk;

// Stands in for com.vivo.unionsdk.ResourceHelper of the vendor SDK, which the build lacks.
public class ResourceHelper {
    public static int getDimen(String p0) { return 0; }
}
