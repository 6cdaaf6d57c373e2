/*
 * Runnable that maps a page-entry source type to a trace event id and reports it with no
 * parameters, then posts the same id with an empty map to the reporter's etUrl.
 */
package report;

import android.text.TextUtils;

import com.evmerel.theme.DataGather.DataReportHelper;
import com.evmerel.theme.utils.ThemeLog;
import wallpaper2.MiscHelpers;

import java.util.HashMap;

public final class FragmentEnterReportTask implements Runnable {
    public final DataReporter reporter;
    public final int fromType;

    public FragmentEnterReportTask(DataReporter reporter, int fromType) {
        this.reporter = reporter;
        this.fromType = fromType;
    }

    @Override
    public void run() {
        String eventId = "";
        // Only types 8, 902, 1, 5, 4 and 1003 have an id; e.g. fromType 5 yields "010|001|02|102",
        // while any other value leaves eventId empty.
        switch (fromType) {
            case 8:
                eventId = "001|001|02|102";
                break;
            case 902:
                eventId = "002|001|02|102";
                break;
            case 1:
                eventId = "003|001|02|102";
                break;
            case 5:
                eventId = "010|001|02|102";
                break;
            case 4:
                eventId = "012|001|02|102";
                break;
            case 1003:
                eventId = "014|001|02|102";
                break;
        }

        // Unmapped types end here, so neither the trace event nor the record post happens for
        // them.
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        int dataType = 1;

        DataReportHelper.onTraceDelayEvent(eventId, dataType, null, null, false);

        HashMap<String, String> params = new HashMap<String, String>();
        ThemeLog.d("VivoDataReporterOverseas", "reportFragmentEnterOverseas eventId is " + eventId);
        MiscHelpers.postRecordParams(eventId, params, reporter.etUrl);
    }
}
