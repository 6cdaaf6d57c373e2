/*
 * Reports a click in a resource delete dialog, recording which button was pressed and which
 * resource it concerned, and sends an immediate trace event.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeLog;

import java.util.HashMap;

public final class CuteResDeleteDialogReportTask implements Runnable {
    public final ThemeItem item;
    public final boolean isPrimaryButton;

    public CuteResDeleteDialogReportTask(ThemeItem item, boolean isPrimaryButton) {
        this.item = item;
        this.isPrimaryButton = isPrimaryButton;
    }

    @Override
    public final void run() {
        ThemeItem themeItem = this.item;
        int type = themeItem.getCategory();
        HashMap params = new HashMap();
        params.put("pop_name", String.valueOf(1));
        // The primary button is sent as "1_1" and the other button as "1_2".
        params.put("button_name", isPrimaryButton ? "1_1" : "1_2");
        // Inner category-2 items use the service name, suffixed with "_" and the inner id when
        // that id is positive; service "x" with id 3 gives "x_3". Inner category-9 items use
        // getName, and every other item uses getResId.
        if (themeItem.getIsInnerRes() && themeItem.getCategory() == 2) {
            if (themeItem.getInnerId() > 0) {
                params.put("resid", themeItem.getServiceName() + "_" + themeItem.getInnerId());
            } else {
                params.put("resid", themeItem.getServiceName());
            }
        } else if (themeItem.getCategory() == 9 && themeItem.getIsInnerRes()) {
            params.put("resid", themeItem.getName());
        } else {
            params.put("resid", themeItem.getResId());
        }
        params.put("res_name", themeItem.getName());
        params.put("themetype", String.valueOf(type));
        ThemeLog.d("VivoDataReporter", "reportCuteResDeleteDialogClick: params: " + params);
        DataReportHelper.onTraceImediateEvent("64|151|1|10", 1, params, null, false, true);
    }
}
