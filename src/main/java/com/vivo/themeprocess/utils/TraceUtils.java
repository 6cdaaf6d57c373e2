/*
 * Both section hooks have empty bodies, so calls have no effect.
 */
package com.vivo.themeprocess.utils;

public class TraceUtils {
    public static void beginSection(String tag, String section) {
    }

    public static void endSection() {
    }
}
