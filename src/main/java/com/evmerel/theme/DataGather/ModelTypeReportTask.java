package com.evmerel.theme.DataGather;

import java.util.HashMap;

/**
 * Sends the given model type immediately with type 2.
 */
public final class ModelTypeReportTask implements Runnable {
    public final int modelType;

    public ModelTypeReportTask(int modelType) {
        this.modelType = modelType;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        params.put("modeltype", String.valueOf(modelType));
        DataReportHelper.onTraceImediateEvent("64|144|1|7",
                2, params, null, false);
    }
}
