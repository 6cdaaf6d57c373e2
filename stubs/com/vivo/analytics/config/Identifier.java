package com.vivo.analytics.config;

import android.content.Context;

// Stands in for com.vivo.analytics.config.Identifier of the vendor SDK, which the build lacks.
public interface Identifier {
    void onConfigChanged(Context p0, Config p1);
}
