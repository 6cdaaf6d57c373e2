package com.vivo.ic.multiwebview.util;

// Stands in for com.vivo.ic.multiwebview.util.SystemBarEdgeManager of the vendor SDK, which the build lacks.
public class SystemBarEdgeManager {
    public static Object mNavigationEdgeHeight;
    public static Object getInstance() { return null; }
    public static class WindowInsetsListener {
        public void onBottomChange(int p0) {}
    }

}
