package com.vivo.ad.analysis;

import android.net.Uri;

// Stands in for com.vivo.ad.analysis.AnalysisUris of the vendor SDK, which the build lacks:
// the content URIs of the report provider.
public class AnalysisUris {
    public static class ReportContract {
        public static class Item {
            public static String authority = "com.vivo.ad.analysis.VivoContentProvider";

            public static Uri getContentUri() {
                return Uri.parse("content://" + authority + "/item");
            }
        }
    }
}
