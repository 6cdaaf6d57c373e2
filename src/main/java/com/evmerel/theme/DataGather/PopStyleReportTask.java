/*
 * Reports which popup was shown and in what style. Both ints are stringified under pop_from and
 * style and sent as event 64|118|1|7 through onTraceDelayEvent.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class PopStyleReportTask implements Runnable {
    public final int popFrom, style;
    public PopStyleReportTask(int popFrom, int style) {
        this.popFrom = popFrom;
        this.style = style;
    }

    @Override
    public void run() {
        HashMap params = new HashMap();
        params.put("pop_from", String.valueOf(this.popFrom));
        params.put("style", String.valueOf(this.style));
        DataReportHelper.onTraceDelayEvent("64|118|1|7", 1, params, null, false);
    }
}
