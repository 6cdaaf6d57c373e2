/*
 * Sends a monitoring report on a background thread: it builds a URI from type and dataJson, posts
 * it, and returns the reply, which this class uses only in a log line.
 */
package com.evmerel.theme.task;

import android.os.AsyncTask;

import com.evmerel.theme.download.LogHelper;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeUriUtils;

public class GetAbnormalMonitoringReportTask extends AsyncTask<String, String, String> {
    private static final String TAG = "GetAbnormalMonitoringReportTask";
    private String dataJson;
    /**
     * Stays -1 with the one-argument constructor and is passed as is to the URI builder.
     */
    private int type = -1;
    public static final int DIGEST_TYPE = 3;

    public GetAbnormalMonitoringReportTask(String dataJson) {
        this.dataJson = dataJson;
    }

    public GetAbnormalMonitoringReportTask(int type, String dataJson) {
        this.dataJson = dataJson;
        this.type = type;
    }

    @Override
    public String doInBackground(String... param) {
        // Without a network nothing is sent and the result is null.
        if (NetworkUtilities.isNetworkDisConnect()) {
            return null;
        }
        String responseStr = NetworkUtilities.doPost(ThemeUriUtils.getInstance().getAbnormalMonitoringReport(type, dataJson));
        LogHelper.logHttp("responseStr = ", responseStr, TAG);
        return responseStr;
    }
}
