package com.vivo.vcodecommon;

import android.os.Trace;

// Stands in for com.vivo.vcodecommon.TraceUtil of the vendor SDK, which the build lacks.
public class TraceUtil {
    public static void begin(String tag, String name) { Trace.beginSection(tag + ":" + name); }
    public static void end(String tag, String name) { Trace.endSection(); }
}
