/*
 * When run, reports the theme type and designer id as event 043|001|02|064 through
 * onTraceDelayEvent. Both are stringified, so a null designerId is sent as the text "null".
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class DesignerThemeReportTask implements Runnable {
    public final int themeType;
    public final String designerId;
    public DesignerThemeReportTask(int type, String designerId) {
        this.themeType = type;
        this.designerId = designerId;
    }

    @Override
    public void run() {
        HashMap params = new HashMap();
        params.put("themetype", String.valueOf(this.themeType));
        params.put("designerid", String.valueOf(this.designerId));
        DataReportHelper.onTraceDelayEvent("043|001|02|064", 1, params, null, false);
    }
}
