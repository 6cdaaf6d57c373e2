/*
 * Runnable that records a user entry. It sends event "00001|102" as a single immediate event
 * stamped with the given timestamp and asks VivoDataReporter to report the download count for the
 * same set path. It then posts the same event id and map to the reporter's etUrl.
 */
package report;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.DataGather.DataReportHelper;
import com.evmerel.theme.utils.JumpWorkHelper;
import com.evmerel.theme.utils.ThemeLog;
import wallpaper2.MiscHelpers;

import java.util.HashMap;

public final class UserEnterReportTask implements Runnable {

    public final DataReporter reporter;
    public final int setPath;
    public final long timestamp;

    public UserEnterReportTask(
            DataReporter reporter, int setPath, long timestamp
    ) {
        this.reporter = reporter;
        this.setPath = setPath;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<String, String>();
        // startup_type reads JumpWorkHelper's fromFlag when run() executes, not when the task was
        // built.
        params.put("setpath", setPath+"");
        params.put("startup_type", JumpWorkHelper.getInstance().fromFlag+"");
        ThemeLog.d("VivoDataReporterOverseas", "reportUserEnterOverseas, setPath:" + setPath +
                " startupType " + JumpWorkHelper.getInstance().fromFlag);
        DataReportHelper.onSingleImmediateEvent("00001|102", timestamp+"",
                params);
        VivoDataReporter.getInstance().reportResDownloadNum(setPath);
        MiscHelpers.postRecordParams("00001|102", params, reporter.etUrl);
    }
}
