package com.vivo.ic.webview.util;

import android.content.Context;

// Stands in for com.vivo.ic.webview.util.SystemProperties of the vendor SDK, which the build lacks.
public class SystemProperties {
    public static Object getMaterialBlurVersion() { return null; }

    // Without the vendor's realtime blur, its state reads as 0 (off).
    public static int getRealtimeBlurState(Context context) { return 0; }
}
