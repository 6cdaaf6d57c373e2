package com.vivo.identifier;

import android.content.Context;
import com.evmerel.theme.ThemeApp;

// Stands in for com.vivo.identifier.IdentifierManager of the vendor SDK, which the build lacks: the
// device identifier service is not present, so it is unsupported and gives no ids.
public class IdentifierManager {
    public static String getOAID(Context context) { return null; }
    public static String getVAID(Context context) { return null; }
    public static String getAAID(Context context) { return null; }
    public static String getUDID(Context p0) { return null; }
    public static String getGUID(Context p0) { return null; }
    public static boolean isSupported(Context context) { return false; }
}
