/*
 * Sends one loading-status event built from the values captured by
 * DataReporter.reportLoadingStatusExpose. run copies every field into a string map and adds
 * request_id and request_time only when a RequestAiItem is present. It records the map as an
 * immediate single event and posts the same map to the reporter's etUrl.
 */
package report;

import com.evmerel.theme.DataGather.DataReportHelper;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import com.evmerel.theme.utils.ThemeUriUtils;

import java.util.HashMap;

public final class LoadingStatusExposeTask implements Runnable {
    public final DataReporter dataReporter;
    public final long duration;
    public final int efrom;
    public final int fromType;
    public final String loadName;
    public final String payType;
    public final String resId;
    public final RequestAiItem requestItem;
    public final String status;
    public final int themeType;

    public LoadingStatusExposeTask(DataReporter dataReporter, String loadName, long duration, String status, String payType, int efrom, int themeType, String resId, int fromType, RequestAiItem requestItem) {
        this.dataReporter = dataReporter;
        this.loadName = loadName;
        this.duration = duration;
        this.status = status;
        this.payType = payType;
        this.efrom = efrom;
        this.themeType = themeType;
        this.resId = resId;
        this.fromType = fromType;
        this.requestItem = requestItem;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DataReporter dataReporter = this.dataReporter;
        // HashMap accepts null values, so a null loadName, status, payType or resId is stored as a
        // null entry rather than failing.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("load_name", this.loadName);
        hashMap.put("duration", String.valueOf(this.duration));
        hashMap.put("status", this.status);
        hashMap.put("pay_type", this.payType);
        hashMap.put("efrom", String.valueOf(this.efrom));
        hashMap.put("themetype", String.valueOf(this.themeType));
        hashMap.put("resid", this.resId);
        hashMap.put("p_from", String.valueOf(this.fromType));
        RequestAiItem requestAiItem = this.requestItem;
        if (requestAiItem != null) {
            hashMap.put("request_id", requestAiItem.getRequestId());
            hashMap.put("request_time", requestAiItem.getRequestTime());
        }
        // Unlike the tasks that use MiscHelpers.postRecordParams, this one encodes the map itself
        // with ThemeUriUtils.getRecordParamsBase64ForETURL under the same event id. It then sends
        // the result with NetworkUtilities.doPost.
        DataReportHelper.onSingleImmediateEvent("00024|102", "0", hashMap);
        NetworkUtilities.doPost(dataReporter.etUrl, ThemeUriUtils.getInstance().getRecordParamsBase64ForETURL("00024|102", hashMap));
    }
}
