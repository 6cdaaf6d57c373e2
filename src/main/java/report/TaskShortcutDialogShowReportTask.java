/*
 * Runnable that sends immediate trace event "102|29|4|7" with data type 2 and the page as its only
 * parameter; no record post follows.
 */
package report;

import com.evmerel.theme.DataGather.DataReportHelper;
import com.evmerel.theme.utils.ThemeLog;

import java.util.HashMap;

//上报任务快捷入口添加弹窗的曝光
public final class TaskShortcutDialogShowReportTask implements Runnable {
    public final String page;

    public TaskShortcutDialogShowReportTask(String page) {
        this.page = page;
    }

    @Override
    public void run() {
        String eventId = "102|29|4|7";
        int traceDataType = 2;
        HashMap<String, String> params = new HashMap<>();
        // A null page is kept as a null map value.
        params.put("page", page);
        ThemeLog.d("VivoDataReporterOverseas", "reportTaskShortcutAddDialogShow, params = " + params);

        DataReportHelper.onTraceImediateEvent(eventId, traceDataType, params, null, false);
    }
}
