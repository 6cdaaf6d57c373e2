package com.vivo.v5.system;

import android.content.Context;

// Stands in for com.vivo.v5.system.SystemWebViewDatabase of the vendor SDK, which the build lacks.
public class SystemWebViewDatabase {
    public static Object sInstance;
    public SystemWebViewDatabase() {
    }
    public SystemWebViewDatabase(Context p0) {
    }
}
