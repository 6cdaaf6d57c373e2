/*
 * Reports a designer resource event under the caller-supplied event id. It sends resid,
 * designer_name, res_name and designerid through onTraceDelayEvent with type argument 2.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class DesignerResReportTask implements Runnable {
    public final String resId;
    public final String designerName;
    public final String resName;
    public final String eventId;

    public DesignerResReportTask(String resId, String designerName, String resName, String eventId) {
        this.resId = resId;
        this.designerName = designerName;
        this.resName = resName;
        this.eventId = eventId;
    }

    @Override
    public void run() {
        HashMap hashMap = new HashMap();
        // String.valueOf writes a null resId or designerName as "null", while res_name is stored
        // as given and may be null.
        hashMap.put("resid", String.valueOf(this.resId));
        hashMap.put("designer_name", String.valueOf(this.designerName));
        hashMap.put("res_name", this.resName);
        // designerid is filled from designerName, so the designer_name and designerid keys carry
        // the same value.
        hashMap.put("designerid", String.valueOf(this.designerName));
        DataReportHelper.onTraceDelayEvent(this.eventId, 2, hashMap, null, false);
    }
}
