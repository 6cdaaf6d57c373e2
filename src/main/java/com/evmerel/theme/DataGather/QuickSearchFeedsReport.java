/*
 * A Runnable that reports the quick-search keywords for a page type and position. run reads the
 * feeds from the captured QuickSearchItem and turns each feed into a JSON object holding its
 * 1-based position, word and category. It sends the array's string form under "data", with the
 * page type and position, as an immediate trace event.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.common.QuickSearchItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class QuickSearchFeedsReport implements Runnable{

    public final int pageType;
    public final int pos;
    public final QuickSearchItem quickSearchItem;

    public QuickSearchFeedsReport(int i, int i2, QuickSearchItem quickSearchItem) {
        this.pageType = i;
        this.pos = i2;
        this.quickSearchItem = quickSearchItem;
    }
    @Override
    public void run() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("pagetype", String.valueOf(this.pageType));
        hashMap.put("pos", String.valueOf(this.pos));
        ArrayList<QuickSearchItem.QuickSearchFeeds> quickSearchFeeds = this.quickSearchItem.getQuickSearchFeeds();
        JSONArray jSONArray = new JSONArray();
        // A null or empty feed list still sends the report, with "data" set to "[]".
        if (quickSearchFeeds != null && quickSearchFeeds.size() > 0) {
            for (int i = 0; i < quickSearchFeeds.size(); i++) {
                // A JSONException skips the append, so it drops only that feed, and the loop goes
                // on with the next one.
                try {
                    JSONObject jSONObject = new JSONObject();
                    // Positions count from 1, so the feed at index 2 gets key_pos "3".
                    jSONObject.put("key_pos", String.valueOf(i + 1));
                    jSONObject.put("keyword", quickSearchFeeds.get(i).getWord());
                    jSONObject.put("themetype ", quickSearchFeeds.get(i).getCategory());
                    jSONArray.put(jSONObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        hashMap.put("data", jSONArray.toString());
        DataReportHelper.onTraceImediateEvent("092|015|02|064", 1, hashMap, null, false);
    }
}
