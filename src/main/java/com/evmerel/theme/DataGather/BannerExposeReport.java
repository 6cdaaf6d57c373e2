/*
 * Captures a banner's position, id, banner type and theme type at construction and, when run as a
 * Runnable, sends them as one immediate trace event of type 1.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class BannerExposeReport implements Runnable {
    public final int bannerType;
    public final int themeType;
    public final int pos;
    public final String bannerId;

    public BannerExposeReport(int pos, String bannerId, int bannerType, int themeType) {
        this.pos = pos;
        this.bannerId = bannerId;
        this.bannerType = bannerType;
        this.themeType = themeType;
    }

    @Override
    public void run() {
        HashMap hashMap = new HashMap();
        hashMap.put("pos", String.valueOf(this.pos));
        // String.valueOf turns a null bannerId into the text "null", so the bannerid key is always
        // present.
        hashMap.put("bannerid", String.valueOf(this.bannerId));
        hashMap.put("type", String.valueOf(this.bannerType));
        hashMap.put("themetype", String.valueOf(this.themeType));
        DataReportHelper.onTraceImediateEvent("018|002|02|064", 1, hashMap, null, false);
    }
}
