/*
 * Runnable that reports a resource id with its theme type, first through DataReportHelper as an
 * immediate event and then by posting the same params to the presenter's etUrl through
 * MiscHelpers.
 */
package report;

import com.evmerel.theme.DataGather.DataReportHelper;

import wallpaper2.MiscHelpers;

import java.util.HashMap;

public final class ReportResIdEventTask implements Runnable {
    public final DataReporter presenter;
    public final String resId;
    public final int themeType;

    public ReportResIdEventTask(DataReporter presenter, String resId, int themeType) {
        this.presenter = presenter;
        this.resId = resId;
        this.themeType = themeType;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        params.put("resid", resId);
        params.put("themetype", String.valueOf(themeType));
        DataReportHelper.onSingleImmediateEvent("037|001|02|102", "0", params);
        MiscHelpers.postRecordParams("037|001|02|102", params, presenter.etUrl);
    }
}
