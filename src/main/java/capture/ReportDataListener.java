package capture;

import org.json.JSONObject;

import okhttp3.Response;

/**
 * 上报监听接口
 */
public interface ReportDataListener {
    //上报功能有可能抛出异常
    void onReportData(Response httpResponse, JSONObject data) throws Exception;
}
