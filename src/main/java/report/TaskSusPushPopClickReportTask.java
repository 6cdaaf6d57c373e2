/*
 * Runnable that sends immediate trace event "102|29|5|10" with data type 1, carrying resid,
 * themetype and button_name exactly as the caller passed them; no record post follows.
 */
package report;

import com.evmerel.theme.DataGather.DataReportHelper;
import com.evmerel.theme.utils.ThemeLog;

import java.util.HashMap;

//上报push形式弹窗被点击
public final class TaskSusPushPopClickReportTask implements Runnable {
    public final String resId;
    public final String themeType;
    public final String buttonName;

    public TaskSusPushPopClickReportTask(String resId, String themeType, String buttonName) {
        this.resId = resId;
        this.themeType = themeType;
        this.buttonName = buttonName;
    }

    @Override
    public void run() {
        String eventId = "102|29|5|10";
        int traceDataType = 1;
        HashMap<String, String> params = new HashMap<>();
        params.put("resid", resId);
        // themetype is already a String here, so no conversion takes place, unlike the tasks that
        // take an int type.
        params.put("themetype", themeType);
        params.put("button_name", buttonName);
        ThemeLog.d("VivoDataReporterOverseas", "reportTaskSusPushPopClick, params = " + params);

        DataReportHelper.onTraceImediateEvent(eventId, traceDataType, params, null, false);
    }
}
