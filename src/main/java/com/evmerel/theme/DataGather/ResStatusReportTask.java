/*
 * Reports a resource's status code as an immediate trace event, with the event id chosen by
 * resource type. Only types 1, 4, 5 and 7 have an id; any other type leaves it empty, and the task
 * sends nothing. Request id and time come from the ThemeItem and are reported only as a pair.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import com.evmerel.theme.common.ThemeItem;

import java.util.HashMap;

public final class ResStatusReportTask implements Runnable {
    public final int resType;
    public final ThemeItem themeItem;
    public final int status;

    public ResStatusReportTask(int resType, int statusCode, ThemeItem themeItem) {
        this.resType = resType;
        this.themeItem = themeItem;
        this.status = statusCode;
    }

    @Override
    public void run() {
        String resId;
        int type = this.resType;
        String eventId;
        if (type == 1) {
            eventId = "030|002|01|064";
        } else if (type == 4) {
            eventId = "031|002|01|064";
        } else if (type == 5) {
            eventId = "034|001|01|064";
        } else if (type == 7) {
            eventId = "041|003|01|064";
        } else {
            // An empty id marks an unsupported type, e.g. resType 2, and the check below turns it
            // into no report.
            eventId = "";
        }

        if (!TextUtils.isEmpty(eventId)) {
            ThemeItem themeItem = this.themeItem;
            // A null themeItem gives an empty resid and no request fields instead of throwing.
            if (themeItem != null) {
                resId = themeItem.getResId();
            } else {
                resId = "";
            }

            String requestId;
            if (themeItem != null) {
                requestId = themeItem.getRequestId();
            } else {
                requestId = "";
            }

            String requestTime;
            if (themeItem != null) {
                requestTime = themeItem.getRequestTime();
            } else {
                requestTime = "";
            }

            HashMap<String, String> params = new HashMap<>();
            params.put("resid", String.valueOf(resId));
            params.put("status", String.valueOf(this.status));
            // Both request values must be non-empty; if only one is set, neither is sent.
            if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                params.put("request_id", requestId);
                params.put("request_time", requestTime);
            }
            DataReportHelper.onTraceImediateEvent(eventId, 1, params, null, false);
        }
    }
}
