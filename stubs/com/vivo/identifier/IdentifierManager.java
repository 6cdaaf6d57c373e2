package com.vivo.identifier;

import android.content.Context;
import com.evmerel.theme.ThemeApp;

// Stands in for com.vivo.identifier.IdentifierManager of the vendor SDK, which the build lacks.
public class IdentifierManager {
    public static Object getOAID(Object p0) { return null; }
    public static String getVAID(Object p0) { return null; }
    public static Object getAAID(Object p0) { return null; }
    public static String getUDID(Context p0) { return null; }
    public static String getGUID(Context p0) { return null; }
    public static boolean isSupported(Object p0) { return false; }
}
