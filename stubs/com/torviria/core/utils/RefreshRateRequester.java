// Stands in for the UI core's RefreshRateRequester (vendor library that no registry serves): requests for a display refresh rate during animations; no such service stands behind it here, so requests get handle 0 and release does nothing.
package com.torviria.core.utils;

public class RefreshRateRequester {

    public static long acquire(String type, String name, int minRate, int maxRate, int duration, int a, int b, int c,
                               int d, int timeout, int pid, int e, int f, int g) {
        VLogUtils.d("RefreshRateRequester", "acquire " + type + " " + name + ": not supported");
        return 0L;
    }

    public static void release(long handle) {
    }
}
