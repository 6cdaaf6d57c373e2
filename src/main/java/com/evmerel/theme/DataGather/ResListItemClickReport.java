/*
 * Sends a delayed trace event for a click on a resource list item. It carries the item's id, theme
 * type and position, plus a type derived from the list's sub-list type.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.utils.ResListUtils;

import com.evmerel.theme.utils.ResListUtils.ResListInfo;

import java.util.HashMap;

public final class ResListItemClickReport implements Runnable {

    public final ResListUtils.ResListInfo listInfo;

    public final String resId;

    public final int themeType;

    public final int pos;

    public ResListItemClickReport(ResListUtils.ResListInfo info, String resId, int themeType, int pos){
        this.listInfo = info;
        this.resId = resId;
        this.themeType =themeType;
        this.pos = pos;
    }

    @Override
    public void run() {
        HashMap<String, String> map = new HashMap<>();
        if (listInfo != null) {
            int i = listInfo.subListType;
            // subListType 16 maps to 1, 17 to 2 and anything else to 0; with a null listInfo the
            // type key is left out entirely.
            map.put("type", String.valueOf(i == 16 ? 1 : i == 17 ? 2 : 0));
        }
        map.put("resid", resId);
        map.put("themetype", String.valueOf(themeType));
        map.put("pos", String.valueOf(pos));
        DataReportHelper.onTraceDelayEvent("64|10016", 1, map, null, false);
    }
}
