/*
 * Reports a click on an inserted ranking entry as an immediate trace event. Position and page type
 * come from the caller. Category, rank name, rank label, batch id and rank id are read from the
 * item when the task runs.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.common.RankInsertListItem;

import java.util.HashMap;

public final class RankInsertClickTask implements Runnable {
    public final int pos;
    public final int pageType;
    public final RankInsertListItem rankInsertItem;

    public RankInsertClickTask(int pos, int pageType, RankInsertListItem rankInsertItem) {
        this.pos = pos;
        this.pageType = pageType;
        this.rankInsertItem = rankInsertItem;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        params.put("pos", String.valueOf(this.pos));
        params.put("pagetype", String.valueOf(this.pageType));
        // The item is read at run time, not at construction, so later changes to it are reported.
        // A null item throws here.
        RankInsertListItem item = this.rankInsertItem;
        params.put("themetype", String.valueOf(item.getCategory()));
        params.put("rank_name", item.getRankName());
        params.put("rank_label", item.getRankTypeDesc());
        // The item's batch id is what gets sent as contentid.
        params.put("contentid", String.valueOf(item.getBatchId()));
        params.put("rank_id", String.valueOf(item.getRankId()));
        DataReportHelper.onTraceImediateEvent("092|017|01|064", 2, params, null, false);
    }
}
