/*
 * Reports an icon click as an immediate trace event. icon_pop, resource id and theme type are
 * always sent, and request data and page source are added from the item when one is given.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import com.evmerel.theme.common.ThemeItem;

import java.util.HashMap;

public final class ThemeIconClickReportTask implements Runnable {
    public final int buttonName;
    public final int iconPop;
    public final ThemeItem themeItem;
    public final String resId;
    public final int themeType;
    public ThemeIconClickReportTask(int iconPop, int buttonName, ThemeItem themeItem, String resId, int themeType) {
        this.iconPop = iconPop;
        this.buttonName = buttonName;
        this.themeItem = themeItem;
        this.resId = resId;
        this.themeType = themeType;
    }

    @Override
    public void run() {
        HashMap<String, String> prop = new HashMap<>();
        prop.put("icon_pop", String.valueOf(iconPop));
        String event = "073|011|02|064";
        // A non-zero buttonName switches to the button event and adds button_name; zero keeps the
        // plain icon event without that field.
        if (buttonName != 0) {
            prop.put("button_name", String.valueOf(buttonName));
            event = "073|012|01|064";
        }
        if (themeItem != null) {
            String requestId = themeItem.getRequestId();
            String requestTime = themeItem.getRequestTime();
            // Request id and time are added only as a pair, when both are non-empty.
            if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                prop.put("request_id", requestId);
                prop.put("request_time", requestTime);
            }
            prop.put("page_from", String.valueOf(themeItem.getPageFrom()));
        }
        prop.put("resid", resId);
        prop.put("themetype", "" + themeType);
        DataReportHelper.onTraceImediateEvent(event, 1, prop, null, false);
    }
}
