package com.vivo.vcodecommon;

import java.util.List;

// Stands in for com.vivo.vcodecommon.PCConnUtil of the vendor SDK, which the build lacks: it
// mirrors events to a connected debugging PC; no PC is ever connected here.
public class PCConnUtil {
    public static boolean isConnection() { return false; }
    public static void eventReport(Object rid, int code, String msg) {}
    public static void dataReport(Object event, int code, String msg) {}
    public static void singleReport(Object event, int code, String msg) {}
    public static void traceReport(Object event, int code, String msg) {}
    public static void onSuccess(List<?> events, int code, String msg) {}
}
