/*
 * Reports which content item sits at which position and level position on a page, sending the page
 * type, content type and content id as an immediate trace event when run.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class ContentPosReporter implements Runnable {
    public final int contentType;
    public final String contentId;
    public final int pageType;
    public final int pos;
    public final int levelPos;

    public ContentPosReporter(int pageType, int contentType, int pos, int levelPos, String contentId){
        this.pageType = pageType;
        this.contentType = contentType;
        this.contentId = contentId;
        this.pos = pos;
        this.levelPos = levelPos;
    }

    @Override // java.lang.Runnable
    public void run() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pagetype", String.valueOf(pageType));
        map.put("contenttype", String.valueOf(contentType));
        // Unlike the numeric fields, contentId goes in unconverted, so a null id stays a null map
        // value instead of becoming "null".
        map.put("contentid", contentId);
        map.put("pos", String.valueOf(pos));
        map.put("level_pos", String.valueOf(levelPos));
        DataReportHelper.onTraceImediateEvent("092|006|02|064", 1, map, null, false);
    }
}
