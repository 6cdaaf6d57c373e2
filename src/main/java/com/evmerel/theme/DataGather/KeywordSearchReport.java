/*
 * Builds a map with page type, position, keyword, theme type and keyword position, and sends it as
 * an immediate trace event with report type 2. The keyword is stored as passed, and the numbers
 * are stored as decimal strings.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

/* Task: A Runnable task that constructs a reporting payload from search keyword information and triggers the trace reporter. */
public final class KeywordSearchReport implements Runnable {
    public final int pageType, pos, themeType, keyPos;
    public final String keyword;

    public KeywordSearchReport(int pageType, int pos, int themeType, int keyPos, String keyword) {
        this.pageType = pageType;
        this.pos = pos;
        this.keyword = keyword;
        this.themeType = themeType;
        this.keyPos = keyPos;
    }

    @Override
    public void run() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pagetype", String.valueOf(pageType));
        map.put("pos", String.valueOf(pos));
        map.put("keyword", keyword);
        map.put("themetype", String.valueOf(themeType));
        map.put("key_pos", String.valueOf(keyPos));
        // The event id and report type are fixed, so every keyword click is reported the same way.
        DataReportHelper.onTraceImediateEvent("092|015|01|064", 2, map, null, false);
    }
}
