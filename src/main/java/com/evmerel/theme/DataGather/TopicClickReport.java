/*
 * A Runnable that reports a topic click with its page, sub-page, content type and id, position,
 * topic name and theme type, sent as an immediate trace event with a fixed id.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class TopicClickReport implements Runnable{

    public final String pageName;
    public final String contentType;
    public final String contentId;
    public final int pos;
    public final String topicName;
    public final int themeType;
    public final String subpageName;

    /**
     * The two int arguments come fourth (pos) and sixth (themeType), in between the strings, so
     * callers must keep this order.
     */
    public TopicClickReport(String str, String str2, String str3, int i, String str4, int i2, String str5) {
        this.pageName = str;
        this.contentType = str2;
        this.contentId = str3;
        this.pos = i;
        this.topicName = str4;
        this.themeType = i2;
        this.subpageName = str5;
    }
    @Override
    public void run() {
        HashMap<String, String> hashMap = new HashMap<>();
        // String fields are put as given, so a null argument is stored as a null value, which
        // HashMap allows; only pos and themeType go through String.valueOf.
        hashMap.put("page_name", this.pageName);
        hashMap.put("contenttype", this.contentType);
        hashMap.put("contentid", this.contentId);
        hashMap.put("pos", String.valueOf(this.pos));
        hashMap.put("topic_name", this.topicName);
        hashMap.put("themetype", String.valueOf(this.themeType));
        hashMap.put("subpage_name", this.subpageName);
        DataReportHelper.onTraceImediateEvent("095|003|01|064", 2, hashMap, null, false);
    }
}
