package com.vivo.ad.overseas;

import android.content.Context;

// Stands in for com.vivo.ad.overseas.AdDatabase of the vendor SDK, which the build lacks.
public class AdDatabase {
    public AdDatabase() {
    }
    public AdDatabase(Context p0, String p1) {
    }
}
