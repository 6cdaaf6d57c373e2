/*
 * Reports an immediate trace event for keyword labels. In label mode it sends one label name;
 * otherwise it sends the whole label list as a JSON array under "data". Either way it adds theme
 * type, keyword source and keyword, plus request id and time when both are set. The mode also
 * picks which of two event ids is used.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class KeywordTraceReport implements Runnable {
    public final boolean isLabelMode;
    public final ArrayList labelNames;
    public final String singleLabel;
    public final int themeType;
    public final int cfromKeyword;
    public final String keyword;
    public final String requestId;
    public final String requestTime;

    public KeywordTraceReport(ArrayList labelNames, String singleLabel, int themeType, String keyword, int cfromKeyword, String requestId, String requestTime, boolean isLabelMode) {
        this.isLabelMode = isLabelMode;
        this.labelNames = labelNames;
        this.singleLabel = singleLabel;
        this.themeType = themeType;
        this.cfromKeyword = cfromKeyword;
        this.keyword = keyword;
        this.requestId = requestId;
        this.requestTime = requestTime;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HashMap<String, String> map = new HashMap<>();
        boolean labelMode = this.isLabelMode;
        if (!labelMode) {
            // The array is built by hand. Each label becomes a Gson-serialized object with one
            // label_name key followed by a comma; the trailing comma is then removed and the
            // bracket closed. For labels a and b the result is
            // [{"label_name":"a"},{"label_name":"b"}], and a null or empty list gives "[]".
            StringBuilder sb = new StringBuilder("[");
            ArrayList arrayList = this.labelNames;
            if (arrayList != null && !arrayList.isEmpty()) {
                Gson gson = new Gson();
                Iterator it = this.labelNames.iterator();
                while (it.hasNext()) {
                    String labelName = (String) it.next();
                    HashMap map2 = new HashMap();
                    map2.put("label_name", labelName);
                    sb.append(gson.toJson(map2));
                    sb.append(",");
                }
                if (!this.labelNames.isEmpty()) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                sb.append("]");
                map.put("data", sb.toString());
            } else {
                sb.append("]");
                map.put("data", sb.toString());
            }
        } else {
            // String.valueOf turns a null label into the text "null"; the same holds for keyword
            // below.
            map.put("label_name", String.valueOf(this.singleLabel));
        }
        map.put("themetype", String.valueOf(this.themeType));
        map.put("cfrom_keyword", String.valueOf(this.cfromKeyword));
        map.put("keyword", String.valueOf(this.keyword));
        String reqId = this.requestId;
        if (!TextUtils.isEmpty(reqId) && !TextUtils.isEmpty(this.requestTime)) {
            map.put("request_id", reqId);
            map.put("request_time", this.requestTime);
        }
        DataReportHelper.onTraceImediateEvent(labelMode ? "64|23|6|10" : "64|23|6|7", 1, map, null, false);
    }
}
