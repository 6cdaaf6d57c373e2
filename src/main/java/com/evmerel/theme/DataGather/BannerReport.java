/*
 * Reports a banner entry as a delayed trace event under the event id the caller supplies. The
 * theme type, resource id, position and banner id are always present.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class BannerReport implements Runnable {
    public final int themeType;
    public final String resId;
    public final int pos;
    public final String bannerId;
    public final String resName;
    public final String eventId;

    public BannerReport(int themeType, String resId, int pos, String bannerId, String resName, String eventId) {
        this.themeType = themeType;
        this.resId = resId;
        this.pos = pos;
        this.bannerId = bannerId;
        this.resName = resName;
        this.eventId = eventId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HashMap<String, String> map = new HashMap<>();
        int themeType = this.themeType;
        map.put("themetype", String.valueOf(themeType));
        // String.valueOf turns a null resId or bannerId into the text "null" instead of a null map
        // value.
        map.put("resid", String.valueOf(resId));
        map.put("pos", String.valueOf(pos));
        map.put("bannerid", String.valueOf(bannerId));
        // The resource name is added only for theme types 8 and 6; themeType 8 adds it, while 1
        // does not.
        if (themeType == 8 || themeType == 6) {
            map.put("resname", String.valueOf(resName));
        }
        DataReportHelper.onTraceDelayEvent(eventId, 2, map, null, false);
    }
}
