/*
 * Posts a task report to the URL given as the first execute argument on a background thread, but
 * only while the network is connected. The outcome is stored in shared preferences under a key
 * made from the report type, except for type 6. On failure the callback may request a re-report.
 * setCpdCallBack must run before execute, because it is the only place the report type is set.
 */
package com.evmerel.theme.task;

import android.os.AsyncTask;

import com.evmerel.theme.download.LogHelper;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.rich.payment.utils.JsonParseUtils;
import com.evmerel.theme.utils.SharedPrefUtils;

public class GoldTaskReportTask extends AsyncTask<String, String, String> {
    public static final String TAG = "GoldTaskReportTask";

    /**
     * Stored under the per-type key when the server reports success; TASK_REPORTING_FAIL is stored
     * otherwise.
     */
    public static final int TASK_REPORTING_SUCCESS = 200;
    public static final int TASK_REPORTING_FAIL = -1;

    private CpdCallBack cpdCallBack;
    private int reportType;

    @Override
    public String doInBackground(String... params) {
        if (!NetworkUtilities.isNetworkDisConnect()) {
            // Posts with no parameters; calling execute with no arguments throws here.
            String responseStr = NetworkUtilities.doPost(params[0],null);
            LogHelper.logConcat("doInBackground: responseStr = ", responseStr, TAG);
            // the result of report type 6 is not stored
            if (reportType != 6) {
                if (JsonParseUtils.getReportStatus(responseStr)) {
                    // The key is the prefix plus the type number, so type 3 writes
                    // "task_reporting3".
                    SharedPrefUtils.putIntSPValue("task_reporting" + reportType, TASK_REPORTING_SUCCESS);
                } else {
                    if (null != cpdCallBack) {
                        // The callback runs on the background thread, before the failure value is
                        // written.
                        cpdCallBack.reReport(reportType);
                    }
                    SharedPrefUtils.putIntSPValue("task_reporting" + reportType, TASK_REPORTING_FAIL);
                }
            }
        }
        return null;
    }

    /**
     * If this is never called, reportType stays 0 and results land under "task_reporting0".
     */
    public void setCpdCallBack(int reportType, CpdCallBack cpdCallBack) {
        this.cpdCallBack = cpdCallBack;
        this.reportType = reportType;
    }

    public interface CpdCallBack {
        void reReport(int taskType);
    }
}
