package com.vivo.analytics.web;

import android.content.Context;

import com.vivo.analytics.core.log.DLog;

// Stands in for com.vivo.analytics.web.JsEventProcessor of the vendor SDK, which the build lacks:
// the statistics upload of events that page script hands over. As a plain stand-in it uploads
// nothing, logs the event and answers an empty result.
public final class JsEventProcessor {
    private JsEventProcessor() {
    }

    public static String processEvent3(Context context, String appKey, int eventType, boolean flush, boolean isGameKey,
            String eventContent) {
        if (DLog.logEnabled) {
            DLog.info("JsEventProcessor", "processEvent appKey: " + appKey + ", eventType: " + eventType + ", flush: " + flush);
        }
        return "";
    }
}
