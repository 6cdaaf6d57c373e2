package net.fendalix;

import com.vivo.network.okhttp3.n0_2;

import org.json.JSONObject;

/**
 * Receives the assembled report JSON together with the response, as the last step of
 * ReportManager.reportData.
 */
public interface ReportListener {
    void onReportData(n0_2 response, JSONObject reportData);
}
