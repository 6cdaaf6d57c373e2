package com.vivo.ic.webview.util;

// Stands in for com.vivo.ic.webview.util.SystemBarEdgeManager of the vendor SDK, which the build lacks.
public class SystemBarEdgeManager {
    public static Object getInstance() { return null; }
}
