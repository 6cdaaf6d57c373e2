/*
 * Reports an inserted rank entry at a list position. It reads the category, names, batch id and
 * rank id from the RankInsertListItem when run() executes, not when the task is built.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.common.RankInsertListItem;

import java.util.HashMap;

public final class RankInsertReportTask implements Runnable {
    public final int pos;
    public final int pageType;
    public final RankInsertListItem rankItem;

    public RankInsertReportTask(int pos, int pageType, RankInsertListItem rankInsertListItem) {
        this.pos = pos;
        this.pageType = pageType;
        this.rankItem = rankInsertListItem;
    }

    @Override
    public void run() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pos", String.valueOf(pos));
        map.put("pagetype", String.valueOf(pageType));
        // rankItem must be non-null, because every key from here on reads from it without a check.
        map.put("themetype", String.valueOf(rankItem.getCategory()));
        map.put("rank_name", rankItem.getRankName());
        map.put("rank_label", rankItem.getRankTypeDesc());
        map.put("contentid", String.valueOf(rankItem.getBatchId()));
        map.put("rank_id", String.valueOf(rankItem.getRankId()));
        DataReportHelper.onTraceImediateEvent("092|017|02|064", 1, map, null, false);
    }
}
