/*
 * Sends one immediate trace event under a fixed id with event type 2. Page type, content type,
 * content id, position and level position, all taken from the constructor, go in as string
 * parameters.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class ContentPosTraceReport implements Runnable {

    public final int pageType;
    public final int contentType;
    public final String contentId;
    public final int pos;
    public final int levelPos;

    public ContentPosTraceReport(int pageType, int contentType, int pos, int levelPos, String contentId) {
        this.pageType = pageType;
        this.contentType = contentType;
        this.contentId = contentId;
        this.pos = pos;
        this.levelPos = levelPos;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HashMap<String, String> traceParam = new HashMap<>();
        traceParam.put("pagetype", String.valueOf(this.pageType));
        traceParam.put("contenttype", String.valueOf(this.contentType));
        // contentId goes in as given, so a null id becomes a null map value, unlike the numeric
        // fields, which are always converted to text.
        traceParam.put("contentid", this.contentId);
        traceParam.put("pos", String.valueOf(this.pos));
        traceParam.put("level_pos", String.valueOf(this.levelPos));
        DataReportHelper.onTraceImediateEvent("092|006|01|064", 2, traceParam, null, false);
    }
}
