/*
 * Sends one immediate trace event describing a module and its subtitles, serialised as a JSON
 * array string under "data". items must be a non-empty list of ViewItemVo, because the first entry
 * supplies contentid. zone decides the array's shape. Zone 1 gives one placeholder entry, zone 2
 * lists every item after the first, and any other zone leaves the array empty.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.common.ViewItemVo;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 子分页数据收集
public final class ModuleSubtitleReport implements Runnable {
    public final VivoDataReporter reporter;
    public final int pageType;
    public final int themeType;
    public final List items;
    public final int modulePos;
    public final int zone;
    public final String moduleName;

    public ModuleSubtitleReport(VivoDataReporter reporter, int pageType, int themeType, List items, int modulePos, int zone, String moduleName) {
        this.reporter = reporter;
        this.pageType = pageType;
        this.themeType = themeType;
        this.items = items;
        this.modulePos = modulePos;
        this.zone = zone;
        this.moduleName = moduleName;
    }

    @Override // java.lang.Runnable
    public void run() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pagetype", String.valueOf(pageType));
        map.put("themetype", String.valueOf(themeType));
        List items = this.items;
        // items.get(0) throws on an empty list, so callers must pass at least one item.
        map.put("contentid", String.valueOf(((ViewItemVo) items.get(0)).getContentDestination()));
        map.put("module_pos", String.valueOf(modulePos));
        int zone = this.zone;
        map.put("zone", String.valueOf(zone));
        map.put("name", moduleName);
        JSONArray array = new JSONArray();
        try {
            // The placeholder uses an empty name and -1 for contentid and position, as numbers
            // rather than strings.
            if (zone == 1) {
                JSONObject object = new JSONObject();
                object.put("subtitle_name", "");
                object.put("contentid", -1);
                object.put("subtitle_pos", -1);
                array.put(object);
            } else if (zone == 2) {
                // the first item is the module itself, the rest are its subtitles
                for (int i = 1; i < items.size(); i++) {
                    ViewItemVo vo = (ViewItemVo) items.get(i);
                    JSONObject object = new JSONObject();
                    object.put("subtitle_name", vo.getTitle());
                    object.put("contentid", vo.getContentDestination());
                    object.put("subtitle_pos", String.valueOf(i));
                    array.put(object);
                }
            }
        } catch (JSONException e) {
            androidx.profileinstaller.c_2.z(e, new StringBuilder("toJsonObj error: "), "VivoDataReporter");
        }
        // Even an empty array is sent, as the text "[]".
        map.put("data", array.toString());
        DataReportHelper.onTraceImediateEvent("092|009|02|064", 1, map, null, false);
    }
}
