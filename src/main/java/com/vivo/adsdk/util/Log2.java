/*
 * Logging calls whose bodies are empty, so every message is dropped.
 */
package com.vivo.adsdk.util;

public class Log2 {

    public static void info(String tag, String msg) {
    }

    public static void debug(String tag, String msg) {
    }

}
