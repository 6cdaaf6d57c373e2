package capture;

import org.json.JSONObject;

import t7.a0_2;

/**
 * 上报监听接口
 */
public interface ReportDataListener {
    //上报功能有可能抛出异常
    void onReportData(a0_2 httpResponse, JSONObject data) throws Exception;
}
