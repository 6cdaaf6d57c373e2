/*
 * Sends one immediate trace event for a resource list, carrying either a label name or a data
 * value as chosen by isLabel.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.utils.ResListUtils;

import java.util.HashMap;

public final class ResListLabelTraceRunnable implements Runnable {
    public final ResListUtils.ResListInfo resListInfo;
    public final boolean isLabel;
    public final String value;

    @Override // java.lang.Runnable
    public final void run() {
        ResListUtils.ResListInfo resListInfo = this.resListInfo;
        boolean isLabel = this.isLabel;
        String value = this.value;
        HashMap<String, String> map = new HashMap<>();
        if (resListInfo != null) {
            map.put("pagetype", String.valueOf(resListInfo.resType));
        }
        // isLabel selects both the map key, label_name or data, and which of the two event ids is
        // sent. pagetype is added only with non-null list info.
        if (isLabel) {
            map.put("label_name", value);
        } else {
            map.put("data", value);
        }
        DataReportHelper.onTraceImediateEvent(isLabel ? "64|92|20|10" : "64|92|20|7", 1, map, null, false);
    }

    public ResListLabelTraceRunnable(ResListUtils.ResListInfo resListInfo, boolean isLabel, String value) {
        this.resListInfo = resListInfo;
        this.isLabel = isLabel;
        this.value = value;
    }
}
