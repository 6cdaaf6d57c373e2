/*
 * Reports a component name through DataReportHelper.onSingleDelayEvent, stored under
 * component_name with the "0" argument. The enabled flag chosen at construction picks the event
 * id: true gives 64|7|22|10 and false gives 64|7|22|7.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class ComponentNameReportTask implements Runnable {
    public final boolean enabled;
    public final String componentName;
    public ComponentNameReportTask(boolean enabled, String componentName) {
        this.enabled = enabled;
        this.componentName = componentName;
    }

    @Override
    public void run() {
        String eventId = this.enabled ? "64|7|22|10" : "64|7|22|7";
        HashMap params = new HashMap();
        params.put("component_name", this.componentName);
        DataReportHelper.onSingleDelayEvent(eventId, "0", params);
    }
}
