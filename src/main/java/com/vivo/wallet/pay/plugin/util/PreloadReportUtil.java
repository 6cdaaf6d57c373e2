/*
 * Builds and sends analytics events for cashier preloading: a start event, a result event, batch
 * start failures and discarded data. Each method starts from getCommonReportMap, which fills
 * commodity id, app id and cashier type from the request key and the entry cached in
 * CashierPreloadCache. It then adds the event's own fields and passes the map, together with the
 * key, to ReportUtils.reportPreloadData. Null requests are skipped without a report.
 */
package com.vivo.wallet.pay.plugin.util;

import android.text.TextUtils;

import com.android.internal.util.CollectionUtils;
import com.vivo.wallet.pay.plugin.model.CashierPreloadRequest;
import com.vivo.wallet.pay.plugin.model.CashierPreloadRequestKey;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreloadReportUtil {

    public static void reportStartPreload(CashierPreloadRequest request, boolean isSuccess, String errorMsg) {
        if (request == null) {
            return;
        }
        Map<String, String> valueMap = getCommonReportMap(request.getKey());
        // Result is "1" for success and "0" for failure; an empty error message leaves the error
        // field out.
        valueMap.put(ReportConstants.KEY_RESULT, isSuccess ? "1" : "0");
        if (!TextUtils.isEmpty(errorMsg)) {
            valueMap.put(ReportConstants.KEY_ERROR_MSG, errorMsg);
        }
        // Overwrites the cached cashier type with this request's own type, so the field is filled
        // even when the cache holds no entry for the key.
        valueMap.put(ReportConstants.KEY_CASHIER_ENUM, String.valueOf(
                ReportConstants.transPreloadCashierType(request.getCashierType())));
        ReportUtils.reportPreloadData(ReportConstants.PRELOAD_CASHIER_START_EVENT_ID,
                request.getKey(), valueMap);
    }

    public static void cycleReportStartPreloadError(List<CashierPreloadRequest> requestList, String errorMsg) {
        if (CollectionUtils.isEmpty(requestList)) {
            return;
        }
        // Each non-null request produces its own failure event with the same message; unlike
        // reportStartPreload, the message is put even when it is empty.
        for (CashierPreloadRequest request : requestList) {
            if (request == null) {
                continue;
            }
            Map<String, String> valueMap = getCommonReportMap(request.getKey());
            valueMap.put(ReportConstants.KEY_RESULT, "0");
            valueMap.put(ReportConstants.KEY_ERROR_MSG, errorMsg);
            valueMap.put(ReportConstants.KEY_CASHIER_ENUM, String.valueOf(
                    ReportConstants.transPreloadCashierType(request.getCashierType())));
            ReportUtils.reportPreloadData(ReportConstants.PRELOAD_CASHIER_START_EVENT_ID,
                    request.getKey(), valueMap);
        }
    }

    public static void reportPreloadResult(CashierPreloadRequest request, boolean isSuccess, String errorMsg, long costTime) {
        if (request == null) {
            return;
        }
        Map<String, String> valueMap = getCommonReportMap(request.getKey());
        valueMap.put(ReportConstants.KEY_RESULT, isSuccess ? "1" : "0");
        if (!TextUtils.isEmpty(errorMsg)) {
            valueMap.put(ReportConstants.KEY_ERROR_MSG, errorMsg);
        }
        // costTime is sent unchanged as the interval, in whatever unit the caller measured it.
        valueMap.put(ReportConstants.KEY_INTERVAL_TIME, String.valueOf(costTime));
        valueMap.put(ReportConstants.KEY_CASHIER_ENUM, String.valueOf(
                ReportConstants.transPreloadCashierType(request.getCashierType())));
        ReportUtils.reportPreloadData(ReportConstants.PRELOAD_CASHIER_RESULT_EVENT_ID,
                request.getKey(), valueMap);
    }

    public static void reportInvalidPreloadData(CashierPreloadRequest preloadInfo, String reason) {
        if (preloadInfo == null) {
            return;
        }
        Map<String, String> valueMap = getCommonReportMap(preloadInfo.getKey());
        valueMap.put(ReportConstants.KEY_REASON, reason);
        // The current config limits are sent alongside the reason, so each discard can be compared
        // with the validity period and limits in force at that time.
        valueMap.put("validity_period",
                String.valueOf(MacConfigUtil.getPreloadValidTime()));
        valueMap.put("size_limit",
                String.valueOf(MacConfigUtil.getPreloadSizeLimit()));
        valueMap.put("total_limit",
                String.valueOf(MacConfigUtil.getPreloadTotalLimit()));
        ReportUtils.reportPreloadData(ReportConstants.PRELOAD_CASHIER_INVALID_EVENT_ID,
                preloadInfo.getKey(), valueMap);
    }

    private static Map<String, String> getCommonReportMap(CashierPreloadRequestKey key) {
        Map<String, String> valueMap = new HashMap<>();
        // A null key gives an empty commodity id; app id and cashier type are empty when the cache
        // has no request for the key.
        String productId = key != null ? key.getProductId() : "";
        valueMap.put(ReportConstants.KEY_COMMODITY_ID, productId);
        CashierPreloadRequest request = CashierPreloadCache.getInstance().getPreloadRequest(key);
        valueMap.put(ReportConstants.KEY_APP_ID, request != null ? request.getAppId() : "");
        valueMap.put(ReportConstants.KEY_CASHIER_ENUM, request != null ? String.valueOf(
                ReportConstants.transPreloadCashierType(request.getCashierType())) : "");
        return valueMap;
    }
}
