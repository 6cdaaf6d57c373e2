package com.vivo.unionsdk;

import android.view.View;

// Stands in for com.vivo.unionsdk.ResourceUtils of the vendor SDK, which the build lacks.
public class ResourceUtils {
    public static Object getColor(String p0) { return null; }
    public static View getIdentifier(String p0, String p1) { return null; }
}
