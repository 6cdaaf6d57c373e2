package com.vivo.vcard.utils;

// Stands in for com.vivo.vcard.utils.AsyncThreadTask of the vendor SDK, which the build lacks.
public class AsyncThreadTask {
    public static Object execute(Object p0) { return null; }
    public static void executeDelayedToUI(SafeRunnable p0, int p1) {}
}
