/*
 * Untyped static slots, empty nested classes, and isCustomCancelable fixed at false.
 */
package com.vivo.upgradelibrary.common.utils;

// Stands in for com.vivo.upgradelibrary.common.utils.AppUtils of the vendor SDK, which the build lacks.
public class AppUtils {
    public static Object LottieUtils;
    public static Object KeyframesParser;
    public static Object IntegerParser;
    public static Object MiscUtils;
    public static Object PluginUtils;
    public static Object Logger2;
    public static Object ColorParser;
    public static Object LogUtils;
    public static boolean isCustomCancelable() { return false; }
    public static class ResourceRef {
    }

    public static class IxtaVoClientCallback {
    }

    public static class HttpResponse {
    }

    public static class CacheEntry {
    }

    public static class ISplitView {
    }

}
