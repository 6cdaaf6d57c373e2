package com.vivo.vcard.ic;

import android.content.Context;
import android.os.Build;

// Stands in for com.vivo.vcard.ic.SystemUtils of the free-data-card SDK, which the build lacks.
// Device identifiers are not readable here: they come back empty.
public class SystemUtils {
    public static String getVAID() { return ""; }
    public static String getProductName() { return Build.MODEL; }
    public static String getImei(Context context) { return ""; }
}
