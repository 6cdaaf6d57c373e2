package com.vivo.ic.multiwebview.util;

import com.vivo.ic.multiwebview.multi.adapter.WebViewQd;

// Stands in for com.vivo.ic.multiwebview.util.Reflector of the vendor SDK, which the build lacks.
public class Reflector {
    public static Object QuietReflector;
    public static class QuietReflector {
        public boolean ignored() { return false; }
        public QuietReflector method(String p0, Class[] p1) { return null; }
        public Integer callByCaller(WebViewQd p0) { return null; }
    }

}
