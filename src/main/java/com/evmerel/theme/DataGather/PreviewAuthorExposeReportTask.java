/*
 * Reports that a preview's author was shown, as a delayed trace event under the event id supplied
 * by the caller.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.utils.ThemeLog;

import java.util.HashMap;

public final class PreviewAuthorExposeReportTask implements Runnable{
    public final String resId;
    public final String designerName;
    public final String resName;
    public final String eventId;

    public PreviewAuthorExposeReportTask(String resId, String designerName, String resName, String eventId) {
        this.resId = resId;
        this.designerName = designerName;
        this.resName = resName;
        this.eventId = eventId;
    }

    @Override
    public void run() {
        HashMap<String, String> prop = new HashMap<>();
        // String.valueOf turns a null id or designer name into the text "null", while res_name is
        // put as given, null included.
        prop.put("resid", String.valueOf(resId));
        prop.put("designer_name", String.valueOf(designerName));
        prop.put("res_name", resName);
        // designerid carries the designer name, the same value sent as designer_name.
        prop.put("designerid", String.valueOf(designerName));
        ThemeLog.d("VivoDataReporter", "reportPreviewAuthorExpose  === > " + prop);
        DataReportHelper.onTraceDelayEvent(eventId, 1, prop, null, false);
    }
}
