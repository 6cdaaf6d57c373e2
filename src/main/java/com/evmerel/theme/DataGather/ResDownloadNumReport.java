/*
 * Reports download counts for a list of resources as a single delayed event. DataGatherManager
 * turns the list into a JSON string for "data", and setPath and the device model type are added as
 * text. The map is then logged and sent.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.utils.ThemeLog;

import java.util.HashMap;
import java.util.List;

public final class ResDownloadNumReport implements Runnable {

    public final DataGatherManager reporter;
    public final List resList;
    public final int setPath;

    public ResDownloadNumReport(DataGatherManager dataGatherManager, List list, int setPath) {
        this.reporter = dataGatherManager;
        this.resList = list;
        this.setPath = setPath;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HashMap params = new HashMap();
        List list = this.resList;
        // getExposeJson is static and takes the manager given to the constructor together with the
        // list.
        String data = DataGatherManager.getExposeJson(this.reporter, list);
        params.put("setPath", String.valueOf(this.setPath));
        params.put("data", data);
        params.put("modeltype", String.valueOf(DataGatherManager.getModelType()));
        ThemeLog.d("VivoDataReporter", "reportResDownloadNumResult " + params);
        DataReportHelper.onSingleDelayEvent("64|10036", "0", params, false, true);
    }
}
