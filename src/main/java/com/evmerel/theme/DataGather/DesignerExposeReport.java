/*
 * Reports a designer exposure for a theme item as an immediate trace event without a position. The
 * clicked flag picks either the first event id with type 2 or the second with type 1.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class DesignerExposeReport implements Runnable {
    public final int themeType;
    public final String resId;
    public final String designerName;
    public final boolean clicked;

    public DesignerExposeReport(int themeType, String resId, String designerName, boolean clicked) {
        this.clicked = clicked;
        this.resId = resId;
        this.themeType = themeType;
        this.designerName = designerName;
    }

    @Override
    public void run() {
        String eventId;
        int eventType;
        if (this.clicked) {
            eventId = "073|007|01|064";
            eventType = 2;
        } else {
            eventId = "073|007|02|064";
            eventType = 1;
        }
        HashMap hashMap = new HashMap();
        // resid is always put, as "null" for a null id; designer_name is stored unconverted.
        hashMap.put("resid", String.valueOf(this.resId));
        hashMap.put("themetype", String.valueOf(this.themeType));
        hashMap.put("designer_name", this.designerName);
        DataReportHelper.onTraceImediateEvent(eventId, eventType, hashMap, null, false);
    }
}
