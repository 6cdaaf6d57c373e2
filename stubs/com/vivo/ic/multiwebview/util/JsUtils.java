package com.vivo.ic.multiwebview.util;

// Stands in for com.vivo.ic.multiwebview.util.JsUtils of the vendor SDK, which the build lacks.
public class JsUtils {
    public static void executeJavaScript(String p0, CommonWebView p1) {}
    public static class CommonWebView {
    }

}
