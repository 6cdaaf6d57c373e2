// Stands in for the vendor media base SDK's com.vivo.mediabase.report.ReportManager, which sends
// media statistics events. Statistics go to no service here; an event is only logged.
package com.vivo.mediabase.report;

import android.util.Log;

import java.util.Map;

public final class ReportManager {
    private static final String TAG = "ReportManager";
    private static final ReportManager sInstance = new ReportManager();

    public static final class ReportInfo {
        public final String name;
        public final Map<String, String> params;

        public ReportInfo(String name, Map<String, String> params) {
            this.name = name;
            this.params = params;
        }
    }

    public static ReportManager getInstance() {
        return sInstance;
    }

    public void onSingleDelayEvent(ReportInfo info) {
        Log.d(TAG, "event " + info.name + " " + info.params);
    }
}
