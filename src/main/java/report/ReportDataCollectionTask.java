/*
 * Runnable that sends one data collection status event with status and page. It also adds the
 * personalized recommendation switch and the system report switch, each as "1" or "0". The same
 * params are recorded through DataReportHelper, then encoded by ThemeUriUtils and posted to the
 * presenter's etUrl.
 */
package report;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.DataReportHelper;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.util.HashMap;

/**
 * 数据上报任务 ： 更新数据收集状态
 */
public final class ReportDataCollectionTask implements Runnable {
    public final DataReporter presenter;
    public final String status;
    public final String page;

    public ReportDataCollectionTask(DataReporter presenter, String status, String page) {
        this.presenter = presenter;
        this.status = status;
        this.page = page;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        params.put("status", status);
        params.put("page", page);
        // 个性化推荐开关是否开启(0：关闭 1：打开)
        String isRecOpenState = ThemeUtils.getPersonalizeRecommend() ? "1" : "0";
        params.put("rec_status", isRecOpenState);

        //系统上报开关是否开启(0：关闭 1：打开)
        String isSysOpenState = DataGatherUtils.isSystemReportOptionOpen() ? "1" : "0";
        params.put("sys_status", isSysOpenState);
        ThemeLog.d("VivoDataReporterOverseas", "reportDataCollection, params = " + params);

        DataReportHelper.onSingleImmediateEvent("00021|102", "0", params);
        java.util.HashMap<String, String> request = ThemeUriUtils.getInstance().getRecordParamsBase64ForETURL(
                "00021|102", params);
        NetworkUtilities.doPost(presenter.etUrl, request);
    }
}
