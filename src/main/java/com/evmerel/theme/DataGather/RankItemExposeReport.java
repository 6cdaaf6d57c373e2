/*
 * Reports the exposure of an item in a ranking list as an immediate trace event of type 2,
 * combining the list's title, subtitle, batch id and rank id with the item's category and id.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.utils.ResListUtils;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;

import java.util.HashMap;

public final class RankItemExposeReport implements Runnable {
    public final ResListUtils.ResListInfo listInfo;
    public final int position;
    public final ThemeItem item;

    public RankItemExposeReport(int position, ThemeItem themeItem, ResListUtils.ResListInfo resListInfo) {
        this.listInfo = resListInfo;
        this.position = position;
        this.item = themeItem;
    }

    @Override
    public void run() {
        HashMap hashMap = new HashMap();
        // listInfo and item are dereferenced without checks, so both must be non-null when run
        // executes.
        hashMap.put("rank_name", this.listInfo.title);
        hashMap.put("rank_label", this.listInfo.subTitle);
        // pos is one-based: the zero-based position 0 is sent as "1".
        hashMap.put("pos", String.valueOf(this.position + 1));
        hashMap.put("themetype", String.valueOf(this.item.getCategory()));
        hashMap.put("resid", String.valueOf(this.item.getResId()));
        hashMap.put("contentid", String.valueOf(this.listInfo.batchId));
        hashMap.put("rank_id", String.valueOf(this.listInfo.rankId));
        DataReportHelper.onTraceImediateEvent("64|112|2|10", 2, hashMap, null, false);
    }
}
