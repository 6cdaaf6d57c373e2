/*
 * Sends an immediate trace event with a fixed id and second argument 2. The model type and button
 * number are written into the map as decimal strings.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class ModelTypeReportTask2 implements Runnable{
    public final int modelType;
    public final int buttonName;

    public ModelTypeReportTask2(int modelType, int buttonName) {
        this.modelType = modelType;
        this.buttonName = buttonName;
    }
    @Override
    public void run() {
        HashMap<String, String> prop = new HashMap<>();
        prop.put("modeltype", String.valueOf(modelType));
        prop.put("button_name", String.valueOf(buttonName));
        DataReportHelper.onTraceImediateEvent("64|144|1|10", 2, prop, null, false);
    }
}
