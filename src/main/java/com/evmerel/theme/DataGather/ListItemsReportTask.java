/*
 * Reports the items of a list module as an immediate trace event. The page type, module position,
 * name and theme type go in as plain fields. Each item's resource id and position are serialized
 * into a JSON array, which is sent as the data field.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.common.ThemeItem;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.profileinstaller.c_2;

public final class ListItemsReportTask implements Runnable {
    public final VivoDataReporter reporter;
    public final List items;
    public final int pageType;
    public final String ctName;
    public final int modulePos;
    public final int themeType;

    public ListItemsReportTask(VivoDataReporter reporter, int pageType, int modulePos, String ctName, int themeType, List items) {
        this.reporter = reporter;
        this.pageType = pageType;
        this.modulePos = modulePos;
        this.ctName = ctName;
        this.themeType = themeType;
        this.items = items;
    }

    @Override
    public void run() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("pagetype", String.valueOf(pageType));
        hashMap.put("module_pos", String.valueOf(modulePos));
        hashMap.put("ct_name", ctName);
        hashMap.put("themetype", String.valueOf(themeType));
        List list = items;
        // This call only dereferences reporter, so a null reporter fails here before any item is
        // read.
        reporter.getClass();
        JSONArray itemArray = new JSONArray();
        try {
            int i = 0;
            while (i < list.size()) {
                // Every element must be a ThemeItem; any other class throws ClassCastException,
                // which this method does not catch.
                ThemeItem themeItem = (ThemeItem) list.get(i);
                JSONObject itemObject = new JSONObject();
                itemObject.put("resid", themeItem.getResId());
                // The counter is incremented before pos is written, so positions start at 1. For
                // example, the third item gets pos "3".
                i++;
                itemObject.put("pos", String.valueOf(i));
                itemArray.put(itemObject);
            }
        } catch (JSONException e) {
            // On a JSON error the loop stops, but items already added stay in the array and the
            // event is still sent.
            c_2.z(e, new StringBuilder("toJsonObj error: "), "VivoDataReporter");
        }
        hashMap.put("data", itemArray.toString());
        DataReportHelper.onTraceImediateEvent("092|012|02|064", 1, hashMap, null, false);
    }
}
