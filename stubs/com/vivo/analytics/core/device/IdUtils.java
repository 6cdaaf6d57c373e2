package com.vivo.analytics.core.device;

import android.content.Context;

// Stands in for com.vivo.analytics.core.device.IdUtils of the vendor SDK, which the build lacks.
public class IdUtils {
    public static final String DEFAULT_ID = "default_id";
    public static String queryId(Context p0) { return null; }
}
