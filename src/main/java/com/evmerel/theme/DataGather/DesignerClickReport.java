/*
 * Reports a designer entry on a theme item as an immediate trace event, carrying position,
 * resource id, theme type and designer name. The clicked flag chooses the event id and the event
 * type.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class DesignerClickReport implements Runnable {
    public final int pos;
    public final int themeType;
    public final String resId;
    public final String designerName;
    public final boolean clicked;

    public DesignerClickReport(int pos, int themeType, String resId, String designerName, boolean clicked) {
        this.clicked = clicked;
        this.pos = pos;
        this.resId = resId;
        this.themeType = themeType;
        this.designerName = designerName;
    }

    @Override
    public void run() {
        String eventId;
        int eventType;
        // When clicked is true, the first event id is sent with type 2; otherwise the second id is
        // sent with type 1.
        if (this.clicked) {
            eventId = "073|006|01|064";
            eventType = 2;
        } else {
            eventId = "073|006|02|064";
            eventType = 1;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("pos", String.valueOf(this.pos));
        // resId goes through String.valueOf, so a null becomes "null", while designer_name is put
        // as is and may be null.
        hashMap.put("resid", String.valueOf(this.resId));
        hashMap.put("themetype", String.valueOf(this.themeType));
        hashMap.put("designer_name", this.designerName);
        DataReportHelper.onTraceImediateEvent(eventId, eventType, hashMap, null, false);
    }
}
