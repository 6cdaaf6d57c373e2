package com.vivo.ad.overseas;

import android.net.Uri;

// Stands in for com.vivo.ad.overseas.AnalysisConfig of the vendor SDK, which the build lacks:
// the authority of the report provider and its item URI.
public class AnalysisConfig {
    public String authority;
    public Uri getContentUri() { return Uri.parse("content://" + authority + "/item"); }
    public static class Holder {
        public static final AnalysisConfig instance = new AnalysisConfig();
    }

}
