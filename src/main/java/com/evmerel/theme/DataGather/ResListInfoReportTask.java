/*
 * Copies the title, subtitle, batch id and rank id from a ResListUtils.ResListInfo into rank keys
 * and sends them to onTraceImediateEvent with the int argument 2. info must be non-null, because
 * its fields are read without a check.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.utils.ResListUtils;

import java.util.HashMap;

public final class ResListInfoReportTask implements Runnable {
    public final ResListUtils.ResListInfo info;

    public ResListInfoReportTask(ResListUtils.ResListInfo resListInfo) {
        this.info = resListInfo;
    }

    @Override
    public void run() {
        HashMap<String, String> map = new HashMap<>();
        map.put("rank_name", info.title);
        map.put("rank_label", info.subTitle);
        map.put("contentid", String.valueOf(info.batchId));
        map.put("rank_id", String.valueOf(info.rankId));
        DataReportHelper.onTraceImediateEvent("64|112|1|7", 2, map, null, false);
    }
}
