/*
 * Runnable that sends immediate trace event "102|29|5|7" with data type 1 and the caller's resid
 * and themetype strings; no record post follows.
 */
package report;

import com.evmerel.theme.DataGather.DataReportHelper;
import com.evmerel.theme.utils.ThemeLog;

import java.util.HashMap;

//上报带资源信息的快捷入口添加弹窗曝光
public final class TaskThemeShortcutDialogReportTask implements Runnable {
    public final String resId;
    public final String themeType;

    public TaskThemeShortcutDialogReportTask(String resId, String themeType) {
        this.resId = resId;
        this.themeType = themeType;
    }

    @Override
    public void run() {
        String eventId = "102|29|5|7";
        int traceDataType = 1;
        HashMap<String, String> params = new HashMap<>();
        params.put("resid", resId);
        params.put("themetype", themeType);
        // The log message is the same as the one in TaskShortcutDialogShowReportTask, so in logs
        // only the params (resid and themetype versus page) tell the two apart.
        ThemeLog.d("VivoDataReporterOverseas", "reportTaskShortcutAddDialogShow, params = " + params);

        DataReportHelper.onTraceImediateEvent(eventId, traceDataType, params, null, false);
    }
}
