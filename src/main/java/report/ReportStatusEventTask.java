/*
 * Runnable whose params are theme type and resource type as decimal strings plus status and
 * resource id, built fresh on each run.
 */
package report;

import android.text.TextUtils;

import com.evmerel.theme.DataGather.DataReportHelper;

import wallpaper2.MiscHelpers;

import java.util.HashMap;

/**
 * Sends a status event for one resource to DataReportHelper and to the presenter's ET URL.
 */
public final class ReportStatusEventTask implements Runnable {
    public final DataReporter presenter;
    public final int themeType;
    public final String status;
    public final String resId;
    public final int resType;
    public final String reason;

    public ReportStatusEventTask(DataReporter presenter, int themeType, String status, String resId, int resType, String reason) {
        this.presenter = presenter;
        this.themeType = themeType;
        this.status = status;
        this.resId = resId;
        this.resType = resType;
        this.reason = reason;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        params.put("themetype", String.valueOf(themeType));
        params.put("status", status);
        params.put("resid", resId);
        params.put("res_type", String.valueOf(resType));
        // reason is left out of the map entirely when it is null or empty, instead of being sent
        // as an empty value.
        if (!TextUtils.isEmpty(reason)) {
            params.put("reason", reason);
        }
        // Both sends use the same event id and the same map, so the two records carry identical
        // params.
        DataReportHelper.onSingleImmediateEvent("00019|102", "0", params);
        MiscHelpers.postRecordParams("00019|102", params, presenter.etUrl);
    }
}
