/*
 * Runnable that reports the exposure of one resource. It maps the item's category to an event id
 * and sends only a resid through DataReportHelper.onTraceDelayEvent.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.common.ThemeItem;

import java.util.HashMap;

public final class ResExposureReporter implements Runnable {
    public final ThemeItem themeItem;

    public ResExposureReporter(ThemeItem themeItem) {
        this.themeItem = themeItem;
    }

    @Override
    public void run() {
        String eventId;
        ThemeItem themeItem = this.themeItem;
        // Nothing is sent for a null item, or for any category other than 9, 1, 4, 5 or 7.
        if (themeItem == null) {
            return;
        }
        int category = themeItem.getCategory();
        if (category == 9) {
            eventId = "019|009|01|064";
        } else if (category == 1) {
            eventId = "030|016|01|064";
        } else if (category == 4) {
            eventId = "031|016|01|064";
        } else if (category == 5) {
            eventId = "034|003|01|064";
        } else if (category == 7) {
            eventId = "041|016|01|064";
        } else {
            eventId = null;
        }
        if (eventId == null) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        // Inner resources of category 9 are identified by their name instead of their resource id,
        // so resid can hold a display name here.
        if (themeItem.getIsInnerRes() && themeItem.getCategory() == 9) {
            hashMap.put("resid", themeItem.getName());
        } else {
            hashMap.put("resid", themeItem.getResId());
        }
        DataReportHelper.onTraceDelayEvent(eventId, 1, hashMap, null, false);
    }
}
