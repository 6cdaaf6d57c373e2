/*
 * Runnable that sends a type and an event source as one immediate event through DataReportHelper,
 * and posts the same params to the presenter's etUrl. Both values go in as given, null included.
 */
package report;

import com.evmerel.theme.DataGather.DataReportHelper;

import wallpaper2.MiscHelpers;

import java.util.HashMap;

public final class ReportTypeEventTask implements Runnable {
    public final DataReporter presenter;
    public final String type;
    public final String eventFrom;

    public ReportTypeEventTask(DataReporter presenter, String type, String eventFrom) {
        this.presenter = presenter;
        this.type = type;
        this.eventFrom = eventFrom;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("efrom", eventFrom);
        DataReportHelper.onSingleImmediateEvent("036|001|02|102", "0", params);
        MiscHelpers.postRecordParams("036|001|02|102", params, presenter.etUrl);
    }
}
