package com.vivo.vcard.utils;

// Stands in for com.vivo.vcard.utils.HookManager of the vendor SDK, which the build lacks.
public class HookManager {
    public static Object getStaticFieldValue(Object p0, String p1) { return null; }
}
