/*
 * Builds and sends one click event for a banner or content entry when run. The event id is picked
 * from the banner flag and the page type. Position, ids, type and page type are put into string
 * parameters and passed to DataGatherManager's click report.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import java.util.HashMap;

public final class BannerClickReport implements Runnable {

    public final boolean isBanner;
    public final int pageType;
    public final int pos;
    public final String bannerId;
    public final String contentId;
    public final int type;

    public BannerClickReport(int pageType, int pos, int type, String bannerId, String contentId, boolean isBanner) {
        this.isBanner = isBanner;
        this.pageType = pageType;
        this.pos = pos;
        this.bannerId = bannerId;
        this.contentId = contentId;
        this.type = type;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String eventId;
        boolean banner = this.isBanner;
        int page = this.pageType;
        // The banner flag wins over pageType, so a banner click always gets the same id whatever
        // the page. Otherwise pages 1, 4, 5, 6 and 7 each map to their own id, and any other
        // value, such as 3, falls to the last one.
        if (banner) {
            eventId = "008|005|01|064";
        } else if (page == 1) {
            eventId = "012|001|01|064";
        } else if (page == 4) {
            eventId = "013|001|01|064";
        } else if (page == 5) {
            eventId = "015|001|01|064";
        } else if (page == 6) {
            eventId = "014|001|01|064";
        } else if (page == 7) {
            eventId = "039|005|01|064";
        } else {
            eventId = "018|002|01|064";
        }
        HashMap<String, String> traceParam = new HashMap<>();
        traceParam.put("pos", String.valueOf(this.pos));
        String id = this.bannerId;
        // bannerid is left out when it is null or empty, while contentid is put in the map even
        // when it is null.
        if (!TextUtils.isEmpty(id)) {
            traceParam.put("bannerid", id);
        }
        traceParam.put("contentid", this.contentId);
        traceParam.put("type", String.valueOf(this.type));
        traceParam.put("themetype", String.valueOf(page));
        DataGatherManager.getInstance().reportClick(eventId, 2, traceParam, null, false);
    }
}
