/*
 * A Runnable that reports a batch of resources. run turns each ThemeItem in the list into a JSON
 * object holding its id, name and report resource type. It collects these objects in a JSONArray
 * and sends the array's string form under "data", together with the delete source and theme type,
 * as a delayed trace event.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.HashMap;
import java.util.List;

import app.format.TextHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeleteResListReport implements Runnable {
    public final String delFrom;
    public final String themeType;
    /**
     * This is a raw list, and run casts every element to ThemeItem, so an element of any other
     * type makes run fail with a ClassCastException.
     */
    public final List items;

    public DeleteResListReport(String str, String str2, List list) {
        this.delFrom = str;
        this.themeType = str2;
        this.items = list;
    }

    @Override
    public void run() {
        HashMap hashMap = TextHelper.createSingleEntryMap("p_from", "0");
        hashMap.put("del_from", this.delFrom);
        hashMap.put("themetype", this.themeType);
        JSONArray jSONArray = new JSONArray();
        // An empty list still sends the report, with "data" set to "[]".
        for (int i = 0; i < this.items.size(); i++) {
            ThemeItem themeItem = (ThemeItem) this.items.get(i);
            JSONObject jSONObject = new JSONObject();
            try {
                String localResListReportResType = ThemeUtils.getLocalResListReportResType(themeItem);
                jSONObject.put("resid", themeItem.getResId());
                jSONObject.put("res_name", themeItem.getName());
                jSONObject.put("res_type", localResListReportResType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jSONArray.put(jSONObject);
        }
        hashMap.put("data", jSONArray.toString());
        DataReportHelper.onTraceDelayEvent("64|10031", 1, hashMap, null, false);
    }
}
