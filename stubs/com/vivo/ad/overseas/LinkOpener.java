package com.vivo.ad.overseas;

import android.content.Context;

// Stands in for com.vivo.ad.overseas.LinkOpener of the vendor SDK, which the build lacks.
public class LinkOpener {
    public static boolean isAppInstalled(Context p0, String p1) { return false; }
    public static void openLink(Context p0, String p1) {}
}
