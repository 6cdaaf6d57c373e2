/*
 * Runnable that reports the points exchange entry click as delayed trace event "102|29|4|10" with
 * data type 2, carrying the page and the button name; it makes no record post.
 */
package report;

import com.evmerel.theme.DataGather.DataReportHelper;
import com.evmerel.theme.utils.ThemeLog;

import java.util.HashMap;

// 上报任务面板积分兑换入口被点击
public final class TaskPointsExchangeReportTask implements Runnable {
    public final String page;
    public final int buttonName;

    public TaskPointsExchangeReportTask(String page, int buttonName) {
        this.page = page;
        this.buttonName = buttonName;
    }

    @Override
    public void run() {
        String eventId = "102|29|4|10";
        int traceDataType = 2;
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page);
        // buttonName is an int and is sent as its decimal string.
        params.put("button_name", String.valueOf(buttonName));
        ThemeLog.d("VivoDataReporterOverseas", "reportTaskPanelPointsExchangeClick, params = " + params);

        DataReportHelper.onTraceDelayEvent(eventId, traceDataType, params, null, false);
    }
}
